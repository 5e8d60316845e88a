package unnamed;

/**
 * A push button for a command: FIRE fires the command through the screen, as its soft key would.
 * getNormalStyle, getFocusedStyle and getPressedStyle are the unselected, selected and pressed styles.
 */
public class ScrollBarVertical extends Widget
{
	private final MenuCommand command;
	private final WidgetBorder pressedStyle;
	private boolean pressed;
	private int alignment = 1;

	public ScrollBarVertical(MenuCommand command)
	{
		this.command = command;
		setStyle("Button");
		pressedStyle = UiContext.getInstance().getStyle("Button", true);
	}

	public final MenuCommand getCommand()
	{
		return command;
	}

	/**
	 * The text alignment: 1 left, 4 centre, 3 right.
	 */
	public final void setAlignment(int alignment)
	{
		this.alignment = alignment;
	}

	public final int getAlignment()
	{
		return alignment;
	}

	public final WidgetBorder getNormalStyle()
	{
		return getStyle();
	}

	public final WidgetBorder getFocusedStyle()
	{
		return getSelectedStyle();
	}

	public final WidgetBorder getPressedStyle()
	{
		return pressedStyle;
	}

	public WidgetBorder getBorder()
	{
		return pressed ? pressedStyle : super.getBorder();
	}

	/**
	 * Shows the pressed style while the command runs.
	 */
	public boolean handleKey(int keyCode)
	{
		if (!ScrollBarHorizontal.isFire(keyCode) || getScreen() == null)
		{
			return false;
		}
		pressed = true;
		repaint();
		getScreen().fireCommand(command);
		pressed = false;
		repaint();
		return true;
	}
}
