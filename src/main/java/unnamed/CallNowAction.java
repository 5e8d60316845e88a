/*
 * A menu command that, when chosen, logs a call-now event under the handler's screen name and then
 * has the handler's app dial the CallAction's number.
 */
package unnamed;

final class CallNowAction extends MenuCommand
{
	/**
	 * Supplies both the screen name for the log entry and the app that places the call.
	 */
	private final ScreenActionHandler handler;
	private final CallAction callAction;

	CallNowAction(ScreenActionHandler handler, String caption, CallAction callAction)
	{
		super(caption);
		this.handler = handler;
		this.callAction = callAction;
	}

	/**
	 * Logs the call-now action with code 0, then dials the number.
	 */
	public final void onChange(CommandEvent event)
	{
		ActivityLogger
		.logDetailsWithCode(2, 
				AppState.startupMenu,
				ScreenActionHandler.getScreenName(this.handler),
				"Mimeza.Actions.Common",
				"CallNow", 0);
		ScreenActionHandler.getAffNet(this.handler).callNow(this.callAction.getNumber());
	}
}
