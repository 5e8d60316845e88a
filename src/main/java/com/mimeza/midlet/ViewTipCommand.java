/*
 * The View choice in MessageReceiver's new-tip alert; it marks the view as requested on the
 * receiver's AffNet.
 */
package com.mimeza.midlet;

import unnamed.CommandEvent;
import unnamed.MenuCommand;

final class ViewTipCommand extends MenuCommand
{
	private final MessageReceiver receiver;

	ViewTipCommand(MessageReceiver receiver, String label)
	{
		super(label);
		this.receiver = receiver;
	}

	public final void onChange(CommandEvent event)
	{
		AffNet.setViewRequested(MessageReceiver.getApp(receiver), true);
	}
}
