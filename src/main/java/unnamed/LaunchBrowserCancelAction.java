/*
 * A menu command whose only effect is a log entry for the "LaunchBrowser" action with code 1 and
 * the handler's screen name.
 */
package unnamed;

final class LaunchBrowserCancelAction extends MenuCommand
{

	private final ScreenActionHandler handler;

	LaunchBrowserCancelAction(ScreenActionHandler handler, String caption)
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
				"LaunchBrowser", 1);

	}
	
}
