/*
 * A menu command for an SMS action that, when chosen, only writes an activity log entry naming the
 * current screen.
 */
package unnamed;

final class SendSmsAction extends MenuCommand
{
	private final ScreenActionHandler handler;

	SendSmsAction(ScreenActionHandler handler, String caption)
	{
		super(caption);
		this.handler = handler;
	}

	/**
	 * Logs the send-SMS action with code 1 and sends nothing.
	 */
	public final void onChange(CommandEvent event)
	{
		// The screen name is taken from the handler this command was created with.
		ActivityLogger
		.logDetailsWithCode(2, 
				AppState.startupMenu,
				ScreenActionHandler.getScreenName(this.handler),
				"Mimeza.Actions.Common",
				"SendSMS", 1);
	}
}
