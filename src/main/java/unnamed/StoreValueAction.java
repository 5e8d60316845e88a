package unnamed;

final class StoreValueAction extends MenuCommand
{
	private final ScreenActionHandler handler;
	private final DeviceInfo deviceInfo;

	StoreValueAction(ScreenActionHandler handler, String caption, DeviceInfo deviceInfo)
	{
		super(caption);
		this.handler = handler;
		this.deviceInfo = deviceInfo;
	}

	/**
	 * Opens the browser on the action's url; openBrowser logs the outcome.
	 */
	public final void onChange(CommandEvent event)
	{
		ScreenActionHandler.openUrl(this.handler, this.deviceInfo.getUrl());
	}
}
