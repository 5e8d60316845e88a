/*
 * A menu command that, when triggered, only writes a log entry for the "CallNow" action with code
 * 1 and the handler's screen name.
 */
package unnamed;

final class CallNowCancelAction extends MenuCommand
{
	private final ScreenActionHandler handler;

	CallNowCancelAction(ScreenActionHandler handler, String caption)
	{
		super(caption);
		this.handler = handler;
	}
	
	public final void onChange(CommandEvent event)
	{
		ActivityLogger
		.logDetailsWithCode(2, 
				AppState.startupMenu,
				ScreenActionHandler.getScreenName(this.handler),
				"Mimeza.Actions.Common",
				"CallNow", 1);
	}
}
