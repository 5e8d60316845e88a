/*
 * Confirmed exit: it logs the session end, writes LogEnded as 1 so the next startApp sees a clean
 * end, stops the shared timer and tells the platform the MIDlet is destroyed.
 */
package com.mimeza.midlet;

import unnamed.ActivityLogger;
import unnamed.AppUtils;
import unnamed.CommandEvent;
import unnamed.MenuCommand;
import unnamed.RecordStoreUtil;

final class ExitConfirmCommand extends MenuCommand
{
	private final AffNet app;

	ExitConfirmCommand(AffNet app, String label)
	{
		super(label);
		this.app = app;
	}

	public final void onChange(CommandEvent event)
	{
		ActivityLogger.startSession(1, 4);
		RecordStoreUtil.writeBytes("LogEnded", "1".getBytes());
		AppUtils.stopTimer();
		app.destroyApp(true);
		app.notifyDestroyed();
	}
}
