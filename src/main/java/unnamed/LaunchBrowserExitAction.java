/*
 * A menu command that logs the "LaunchBrowser" action with code 0 and the handler's screen name,
 * then asks the handler's getAffNet object to exit the application.
 */
package unnamed;

final class LaunchBrowserExitAction extends MenuCommand
{
	private final ScreenActionHandler handler;

	LaunchBrowserExitAction(ScreenActionHandler handler, String caption)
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
				"LaunchBrowser", 0);
	
		ScreenActionHandler.getAffNet(this.handler).exitApp();
	}
}
