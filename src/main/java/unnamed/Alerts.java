package unnamed;

/**
 * A modal dialog over the current screen: title, body and commands on the soft keys. show()
 * blocks the calling thread until a command is chosen; on the event thread it keeps the events
 * flowing meanwhile. FIRE chooses the default command unless the focused widget takes it.
 */
public class Alerts extends BaseScreen
{
	private static String region;
	private final MenuCommand defaultCommand;
	private MenuCommand chosen;
	private boolean closed;
	/** Top, bottom, left and right margins set by showAt; null for the default placement. */
	private int[] margins;
	/** The command list of a menu, with its Cancel command and its items. */
	private ScrollBarHorizontal menuList;
	private MenuCommand cancel;
	private MenuCommand[] items;

	private Alerts(String title, Widget body, MenuCommand defaultCommand, MenuCommand[] commands)
	{
		this.defaultCommand = defaultCommand;
		setTitle(title);
		getContentPane().setStyle("Dialog");
		addComponent(body);
		for (int i = 0; i < commands.length; i++)
		{
			addCommand(commands[i]);
		}
	}

	/**
	 * Shows the dialog and waits for a command, then runs the command's onChange and returns it.
	 * Type, icon, timeout and transition are not used.
	 */
	public static MenuCommand show(String title, Widget body, MenuCommand defaultCommand, MenuCommand[] commands, int type, Frame icon, long timeout, Object transition)
	{
		MenuCommand command = new Alerts(title, body, defaultCommand, commands).choose();
		command.onChange(new CommandEvent(command));
		return command;
	}

	public static MenuCommand show(String title, String body, MenuCommand defaultCommand, MenuCommand[] commands, int type, Frame icon, long timeout, Object transition)
	{
		return show(title, ListWidget.createTitleScreen(body), defaultCommand, commands, type, icon, timeout, transition);
	}

	/**
	 * "South" puts dialogs at the bottom of the screen; otherwise they are centred.
	 */
	public static void setRegion(String where)
	{
		region = where;
	}

	/**
	 * The menu of a screen's commands: a list, with Cancel and Select on the soft keys.
	 */
	static Alerts menu(MenuCommand[] items)
	{
		ScrollBarHorizontal list = new ScrollBarHorizontal(new ObservableList(items));
		list.setRenderer(UiContext.getInstance().getScrollBarStyle().owner());
		MenuCommand cancel = new MenuCommand("Cancel");
		Alerts menu = new Alerts("Menu", list, null, new MenuCommand[] { cancel, new MenuCommand("Select") });
		menu.menuList = list;
		menu.cancel = cancel;
		menu.items = items;
		return menu;
	}

	/**
	 * Shows the dialog inside these margins from the screen edges, kept above the soft-key bar,
	 * and returns the pick (null when a menu is cancelled).
	 */
	public MenuCommand showAt(int top, int bottom, int left, int right, boolean withTitle)
	{
		margins = new int[] { top, bottom, left, right };
		if (!withTitle)
		{
			setTitle(null);
		}
		return choose();
	}

	/**
	 * Shows the dialog modally and returns the chosen command, null for a menu's Cancel.
	 */
	final MenuCommand choose()
	{
		Platform platform = Platform.getInstance();
		if (platform.isEventThread())
		{
			open(platform);
			while (!closed)
			{
				platform.pumpEvents();
			}
		}
		else
		{
			final Platform p = platform;
			platform.post(new Runnable()
			{
				public void run()
				{
					open(p);
				}
			});
			synchronized (this)
			{
				while (!closed)
				{
					try
					{
						wait();
					}
					catch (InterruptedException e)
					{
					}
				}
			}
		}
		return chosen == cancel ? null : chosen;
	}

	private void open(Platform platform)
	{
		platform.pushModal(this);
		open();
	}

	/**
	 * Chooses the command and closes the dialog. In a menu any command but Cancel (Select, or an
	 * item fired by the list) picks the selected item.
	 */
	public void fireCommand(MenuCommand command)
	{
		chosen = menuList != null && command != cancel ? items[menuList.getIndex()] : command;
		shown = false;
		detachAll();
		Platform.getInstance().popModal(this);
		synchronized (this)
		{
			closed = true;
			notifyAll();
		}
	}

	public void handleKey(int keyCode)
	{
		boolean fire = ScrollBarHorizontal.isFire(keyCode);
		if (fire && (getFocusedCell() == null || !getFocusedCell().handleKey(keyCode)))
		{
			fireCommand(defaultCommand);
		}
		else if (!fire)
		{
			super.handleKey(keyCode);
		}
	}

	/**
	 * Full width at the bottom ("South") or centred, as tall as title and body need; or the area
	 * inside the showAt margins.
	 */
	int[] area(int width, int height)
	{
		if (margins != null)
		{
			int h = Math.min(height, getHeight() - margins[0] - margins[1]);
			return new int[] { margins[2], Math.min(margins[0], height - h), width - margins[2] - margins[3], h };
		}
		getContentPane().setWidth(width);
		int h = Math.min(height, getContentPane().getPreferredHeight() + (title == null ? 0 : title.getPreferredHeight()));
		return new int[] { 0, "South".equals(region) ? height - h : (height - h) / 2, width, h };
	}

	/**
	 * Dims the screen below, then fills the dialog and its soft-key bar.
	 */
	void paintBackground(AbstractGraphics g)
	{
		g.fillAlphaRect(UiContext.getInstance().getScrollBarStyle().dimColor(), 0, 0, getWidth(), getHeight());
		g.setColor(getComponent().getBackgroundColor());
		g.fillRect(box[0], box[1], box[2], box[3]);
		g.fillRect(0, softBar.getY(), getWidth(), softBar.getHeight());
	}
}
