/*
 * Background startup: it runs 101 passes with a 10 ms pause, each loading configuration and either
 * advancing the splash progress bar or, once, fetching the menu and tips. It then opens
 * registration, or opens the main menu unless a tip is deferred, and starts the updater.
 */
package com.mimeza.midlet;

import unnamed.ActivityLogger;
import unnamed.AsyncTask;
import unnamed.ContentSyncTask;
import unnamed.MenuScreen;
import unnamed.RecordStoreUtil;
import unnamed.RegistrationScreen;

final class StartupTask extends AsyncTask
{
	private final AffNet app;
	private final boolean needsRegistration;

	StartupTask(AffNet app, boolean needsRegistration)
	{
		this.app = app;
		this.needsRegistration = needsRegistration;
	}

	public final void doInBackground()
	{
		boolean firstTime = false;
		for (int i = 0; i <= 100; i++)
		{
			try
			{
				AffNet.loadConfig(app, true, app.progressbar);
				// This reduces to: registration not needed and (no index.menu_ts store or already
				// fetched). After the fetch, firstTime keeps later passes here, so the bar is set
				// to i only in the other cases.
				if (!needsRegistration && (needsRegistration || !RecordStoreUtil.recordStoreExists("index.menu_ts") || firstTime))
				{
					if (!needsRegistration && !RecordStoreUtil.recordStoreExists("index.menu_ts") && !firstTime)
					{
						ContentSyncTask updater = new ContentSyncTask(AffNet.getMidlet(app),"BeBeautiful.zip","MOTD.zip");
						updater.fetchMenu();
						updater.fetchMotds();
						firstTime = true;
					}
				}
				else
				{

					app.progressbar.setValue(i);
				}
				Thread.sleep(10);
			}
			catch (InterruptedException e)
			{
				e.printStackTrace();
			}
		}

		if (!AffNet.getStore(app).readString("RegSMSSent").equals("1"))
		{
			RegistrationScreen panel = null;
			panel = new RegistrationScreen(AffNet.getMidlet(app), "Registration");
			panel.show();
		}
		else
		{
			if (!AffNet.isMotdDeferred(app))
			{
				ActivityLogger.logValue("index.menu", 0);
				MenuScreen panel = new MenuScreen(AffNet.getMidlet(app),
						"index.menu", "index.menu", false);
				panel.show();
			}
			else
			{
				// The deferred tip is opened by MessageReceiver instead of the menu; only the flag
				// is cleared here.
				AffNet.clearMotdDeferred(app, false);
			}
			AffNet.startUpdater(app);
		}
	}
}
