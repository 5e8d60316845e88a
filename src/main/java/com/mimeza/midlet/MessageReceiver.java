/*
 * Worker thread that receives SMS on AffNet's connection. wakeUp counts a message and notifies;
 * run waits for a nonzero count, receives one message and passes its text or binary payload, with
 * the sender address, to receiveMessage. After the last queued message it either opens the tip
 * screen directly when the tip is deferred, or shows a View/Cancel alert and opens the screen if
 * View was chosen.
 */
package com.mimeza.midlet;

import java.io.IOException;

import javax.wireless.messaging.BinaryMessage;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.TextMessage;

import unnamed.ActivityLogger;
import unnamed.Alerts;
import unnamed.AppState;
import unnamed.ListWidget;
import unnamed.MenuCommand;
import unnamed.RecordStoreUtil;
import unnamed.TipOfDayScreen;

final class MessageReceiver implements Runnable
{
	private int pendingCount;
	private final AffNet app;

	MessageReceiver(AffNet app)
	{
		this.app = app;
	}

	public final void run()
	{
		while (true)
		{
			// The lock is held through receive and display, so a wakeUp call waits until the
			// current message is handled.
			synchronized (this)
			{
				while (pendingCount == 0)
				{
					try
					{
						wait();
					}
					catch (Exception e)
					{
					}
				}
				--pendingCount;
				String number = null;
				String text = null;
				try
				{
					Message msg = AffNet.getSmsConnection(app).receive();
					if (msg != null)
					{
						if (msg instanceof BinaryMessage)
						{
							BinaryMessage tempBinaryMessage = (BinaryMessage) msg;
							number = tempBinaryMessage.getAddress();
							text = new String(tempBinaryMessage.getPayloadData());
							app.receiveMessage(text, number);
						}
						else if (msg instanceof TextMessage)
						{
							TextMessage tempMessage = (TextMessage) msg;
							text = tempMessage.getPayloadText();
							number = tempMessage.getAddress();
							app.receiveMessage(text, number);
						}
						// Only when the count reaches zero does a burst of messages produce a
						// screen or alert, and then just one.
						if (pendingCount == 0)
						{
							if (AffNet.isMotdDeferred(app))
							{
								ActivityLogger.logValue("Tip of the Day", 0);
								// Outside a sync, asks the running updater to sync, or records
								// LastSync as 0 if the updater has not started.
								if (!AppState.syncing)
								{
									if (AffNet.getUpdater(app) != null)
									{
										AffNet.getUpdater(app).requestSync();
									}
									else
									{
										RecordStoreUtil.writeBytes(
												"LastSync",
												String.valueOf(0).getBytes());
									}
								}
								TipOfDayScreen panel = new TipOfDayScreen(AffNet.getMidlet(app),
										"Tip of the Day", "motd");
								panel.show();
							}
							else
							{
								MenuCommand ok = new ViewTipCommand(this, "View");
								MenuCommand cancel = new MenuCommand("Cancel");

								MenuCommand[] options = { cancel, ok };
								// Reset before the alert so a View choice from an earlier alert
								// does not carry over.
								AffNet.setViewRequested(app, false);
								Alerts.show("Confirmation", ListWidget
										.createTitleScreen("New Tip of the Day received"), ok, options,
										2, null, 0, null);
								if (AffNet.isViewRequested(app))
								{
									TipOfDayScreen panel = new TipOfDayScreen(AffNet.getMidlet(app),
											"Tip of the Day", "motd");
									panel.show();
								}
							}
						}
					}
					System.gc();
				}
				catch (IOException e)
				{
				}
			}
		}
	}

	public final synchronized void wakeUp()
	{
		++pendingCount;
		notify();
	}

	static AffNet getApp(MessageReceiver thizz)
	{
		return thizz.app;
	}
}
