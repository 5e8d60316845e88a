package unnamed;

final class EnableFlagAction extends MenuCommand
{
	private final ScreenActionHandler handler;

	EnableFlagAction(ScreenActionHandler handler, String caption)
	{
		super(caption);
		this.handler = handler;
	}

	/**
	 * Marks the action confirmed; the handler reads the flag once the dialog returns.
	 */
	public final void onChange(CommandEvent event)
	{
		ScreenActionHandler.setConfirmed(this.handler, true);
	}
}
