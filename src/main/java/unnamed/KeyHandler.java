package unnamed;

/**
 * A page of a MenuScreen. FIRE on the focused page selects it, like the Select command.
 */
public class KeyHandler extends KeyHandlerBase
{
	private final MenuScreen menu;

	public KeyHandler(MenuScreen menu)
	{
		this.menu = menu;
	}

	/**
	 * The style used while the page has focus.
	 */
	public WidgetBorder getFocusStyle()
	{
		return getSelectedStyle();
	}

	public boolean handleKey(int keyCode)
	{
		if (keyCode != -5 && Platform.getInstance().getGameAction(keyCode) != 8)
		{
			return false;
		}
		menu.fireCommand(new MenuCommand("Select", 1));
		return true;
	}
}
