/*
 * The No answer to the exit-during-sync prompt: it clears the sync flag and shows the plain close
 * confirmation again.
 */
package com.mimeza.midlet;

import unnamed.AppState;
import unnamed.CommandEvent;
import unnamed.MenuCommand;

final class ExitCancelCommand extends MenuCommand
{
	private final AffNet app;

	ExitCancelCommand(AffNet app, String label)
	{
		super(label);
		this.app = app;
	}

	public final void onChange(CommandEvent event)
	{
		AppState.syncing = false;
		app.exitApp();
	}
}
