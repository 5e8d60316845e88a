package unnamed;

import java.util.Vector;

/**
 * A screen: an optional title at the top, the content, and a soft-key bar at the bottom. The left
 * soft key fires the first command; the right one fires the second, or opens a menu of the others
 * when there are more than two. The look's reverse flag swaps the two sides. show() may be called
 * from any thread: the switch runs on the event thread, which also calls the input hooks.
 */
public class BaseScreen
{
	private final KeyHandlerBase content = new KeyHandlerBase(new LayoutSpec(2));
	final KeyHandlerBase softBar = new KeyHandlerBase(new BorderLayout());
	TextLabel title;
	private final Vector commands = new Vector();
	private final EventBroadcaster listeners = new EventBroadcaster();
	private final Vector animated = new Vector();
	private Widget focused;
	private Widget selection;
	private boolean layoutValid;
	private boolean scrollable = true;
	private boolean scrollVisible = true;
	/** x, y, width and height of the title and content. */
	int[] box;
	boolean shown;

	public BaseScreen()
	{
		content.setStyle("Form");
		content.screen = this;
		softBar.setStyle("SoftBar");
		softBar.screen = this;
	}

	public void setTitle(String text)
	{
		title = null;
		if (text != null)
		{
			title = new TextLabel(text);
			title.setStyle("Title");
			title.setAlignment(4);
			title.screen = this;
		}
		invalidateLayout();
	}

	public void setLayout(LayoutSpec layout)
	{
		content.setLayout(layout);
	}

	public void addCommandSpacer(LayoutSpec layout)
	{
		setLayout(layout);
	}

	public KeyHandlerBase getContentPane()
	{
		return content;
	}

	public void addChild(Widget child)
	{
		content.add(null, child);
	}

	public void addComponent(Widget child)
	{
		content.add(null, child);
	}

	public void addComponent(String constraint, Widget child)
	{
		content.add(constraint, child);
	}

	public void add(String constraint, Widget child)
	{
		content.add(constraint, child);
	}

	public void addItem(Widget child)
	{
		content.add(null, child);
	}

	/**
	 * The screen's style, whose background colour fills the screen.
	 */
	public WidgetBorder getComponent()
	{
		return content.getStyle();
	}

	/**
	 * Whether UP and DOWN scroll the content when focus cannot move further.
	 */
	public void setScrollable(boolean scrollable)
	{
		this.scrollable = scrollable;
	}

	/**
	 * Whether the scroll bar is painted when the content is taller than the screen.
	 */
	public void setScrollVisible(boolean visible)
	{
		scrollVisible = visible;
	}

	/**
	 * The commands stay on the soft keys; this only shows or hides the scroll bar.
	 */
	public void setSoftKeysVisible(boolean visible)
	{
		setScrollVisible(visible);
	}

	public int getWidth()
	{
		return Platform.getInstance().getWidth();
	}

	public int getHeight()
	{
		return Platform.getInstance().getHeight();
	}

	/**
	 * The screen less the content pane's insets; the height also less the title, not the soft keys.
	 */
	public int getContentWidth()
	{
		return getWidth() - content.inset(1) - content.inset(3);
	}

	public int getContentHeight()
	{
		return getHeight() - content.inset(0) - content.inset(2) - (title == null ? 0 : title.getPreferredHeight());
	}

	// ---- commands

	public void addCommand(MenuCommand command)
	{
		commands.addElement(command);
		softBar.removeAll();
		for (int side = 0; side < 2; side++)
		{
			int slot = slot(side);
			if (slot < commands.size())
			{
				TextLabel button = new TextLabel(slot == 1 && commands.size() > 2 ? "Menu" : commands.elementAt(slot).toString());
				button.setStyle("SoftButton");
				button.setAlignment(side == 0 ? 1 : 3);
				softBar.add(side == 0 ? "West" : "East", button);
			}
		}
		invalidateLayout();
	}

	public void setChangeListener(ChangeListener listener)
	{
		listeners.addListener(listener);
	}

	public void setCommandListener(ChangeListener listener)
	{
		setChangeListener(listener);
	}

	/**
	 * Runs the command's own onChange, then the screen's listeners.
	 */
	public void fireCommand(MenuCommand command)
	{
		CommandEvent event = new CommandEvent(command);
		command.onChange(event);
		listeners.dispatchEvent(event);
	}

	public boolean isReverseSoftButtons()
	{
		return UiContext.getInstance().getScrollBarStyle().isReverseSoftButtons();
	}

	/**
	 * Which command slot a soft key (0 left, 1 right) serves: 0 the first command, 1 the second or
	 * the menu.
	 */
	private int slot(int side)
	{
		return isReverseSoftButtons() ? 1 - side : side;
	}

	public int getSoftButtonCount()
	{
		return softBar.count();
	}

	public Widget getSoftButton(int index)
	{
		return softBar.cellAt(index);
	}

	/**
	 * Commands listed by the menu: all but the first, the latest added first.
	 */
	public int getMenuItemCount()
	{
		return commands.size() > 2 ? commands.size() - 1 : 0;
	}

	private void softKey(int side)
	{
		int slot = slot(side);
		if (slot == 1 && commands.size() > 2)
		{
			MenuCommand[] items = new MenuCommand[getMenuItemCount()];
			for (int i = 0; i < items.length; i++)
			{
				items[i] = (MenuCommand) commands.elementAt(commands.size() - 1 - i);
			}
			MenuCommand command = chooseCommand(Alerts.menu(items));
			if (command != null)
			{
				fireCommand(command);
			}
		}
		else if (slot < commands.size())
		{
			fireCommand((MenuCommand) commands.elementAt(slot));
		}
	}

	/**
	 * Shows the menu of commands and returns the pick, null when cancelled.
	 */
	protected MenuCommand chooseCommand(Alerts menu)
	{
		return menu.choose();
	}

	// ---- showing

	public void show()
	{
		Runnable task = new Runnable()
		{
			public void run()
			{
				makeCurrent();
			}
		};
		if (Platform.getInstance().isEventThread())
		{
			task.run();
		}
		else
		{
			Platform.getInstance().post(task);
		}
	}

	public void display()
	{
		show();
	}

	private void makeCurrent()
	{
		BaseScreen old = Platform.getInstance().getCurrent();
		if (old != null && old != this)
		{
			old.shown = false;
			old.detachAll();
			old.onHide();
		}
		Platform.getInstance().setCurrent(this);
		open();
	}

	/**
	 * Lays out, focuses the first focusable widget, runs the widgets' attach hooks, then onShow.
	 */
	final void open()
	{
		shown = true;
		doLayout();
		if (focused == null)
		{
			Vector focusable = new Vector();
			content.collectFocusable(focusable);
			if (!focusable.isEmpty())
			{
				setFocus((Widget) focusable.firstElement());
			}
		}
		if (title != null)
		{
			title.attach();
		}
		content.attach();
		softBar.attach();
		onShow();
		Platform.getInstance().repaint();
	}

	final void detachAll()
	{
		if (title != null)
		{
			title.detach();
		}
		content.detach();
		softBar.detach();
	}

	protected void onShow()
	{
	}

	protected void onHide()
	{
	}

	// ---- layout and paint

	final void invalidateLayout()
	{
		layoutValid = false;
		Platform.getInstance().repaint();
	}

	/**
	 * The area of title and content inside the space above the soft-key bar.
	 */
	int[] area(int width, int height)
	{
		return new int[] { 0, 0, width, height };
	}

	private void doLayout()
	{
		layoutValid = true;
		int width = getWidth();
		int height = getHeight();
		int softHeight = softBar.count() == 0 ? 0 : softBar.getPreferredHeight();
		softBar.setBounds(0, height - softHeight, width, softHeight);
		softBar.doLayout();
		box = area(width, height - softHeight);
		int titleHeight = title == null ? 0 : title.getPreferredHeight();
		if (title != null)
		{
			title.setBounds(box[0], box[1], box[2], titleHeight);
		}
		content.setBounds(box[0], box[1] + titleHeight, box[2], box[3] - titleHeight);
		content.doLayout();
		if (selection != null)
		{
			content.scrollToShow(selection);
			selection = null;
		}
		if (focused != null)
		{
			content.scrollToShow(focused);
		}
	}

	/**
	 * The background: the whole screen in the screen style's colour.
	 */
	void paintBackground(AbstractGraphics g)
	{
		g.setColor(content.getStyle().getBackgroundColor());
		g.fillRect(0, 0, getWidth(), getHeight());
	}

	public void paintScreen(AbstractGraphics g)
	{
		if (!layoutValid)
		{
			doLayout();
		}
		paintBackground(g);
		content.paint(g);
		int total = content.getContentHeight();
		int visible = content.getHeight() - content.inset(0) - content.inset(2);
		if (scrollVisible && total > visible)
		{
			UiContext.getInstance().getScrollBarStyle().paintVerticalBar(g, content, (float) content.getScrollY() / total, (float) visible / total);
		}
		if (title != null)
		{
			title.paint(g);
		}
		softBar.paint(g);
	}

	// ---- animation

	public void registerAnimated(StateListener listener)
	{
		synchronized (animated)
		{
			if (!animated.contains(listener))
			{
				animated.addElement(listener);
			}
		}
	}

	public void registerDrawable(Drawable drawable)
	{
		registerAnimated(drawable);
	}

	public void addListener(StateListener listener)
	{
		registerAnimated(listener);
	}

	final void unregisterAnimated(StateListener listener)
	{
		animated.removeElement(listener);
	}

	/**
	 * One step of every registered animation; true when one of them needs a repaint.
	 */
	public boolean tickAnimations()
	{
		StateListener[] all;
		synchronized (animated)
		{
			all = new StateListener[animated.size()];
			animated.copyInto(all);
		}
		boolean changed = false;
		for (int i = 0; i < all.length; i++)
		{
			changed |= all[i].isActive();
		}
		return changed;
	}

	// ---- focus

	public void setFocus(Widget widget)
	{
		if (focused != null)
		{
			focused.setFocused(false);
		}
		focused = widget;
		if (widget != null)
		{
			widget.setFocused(true);
			if (layoutValid)
			{
				content.scrollToShow(widget);
			}
		}
	}

	/**
	 * Scrolls the widget into view.
	 */
	public void setSelection(Widget widget)
	{
		selection = widget;
		invalidateLayout();
	}

	public Widget getFocusedCell()
	{
		return focused;
	}

	/**
	 * Moves focus to the next (1) or previous (-1) focusable widget; without one, scrolls.
	 */
	private void moveFocus(int direction)
	{
		Vector focusable = new Vector();
		content.collectFocusable(focusable);
		int index = focusable.indexOf(focused) + direction;
		if (index >= 0 && index < focusable.size())
		{
			setFocus((Widget) focusable.elementAt(index));
		}
		else if (scrollable)
		{
			content.scrollBy(direction * content.getHeight() / 3);
		}
	}

	// ---- input, on the event thread

	/**
	 * Key pressed: soft keys fire commands, then the focused widget gets the key, then UP and
	 * DOWN (LEFT and RIGHT inside a horizontal box) move the focus.
	 */
	public void handleKey(int keyCode)
	{
		if (keyCode == -6 || keyCode == -7)
		{
			softKey(keyCode == -6 ? 0 : 1);
			return;
		}
		if (focused != null && focused.handleKey(keyCode))
		{
			return;
		}
		int action = Platform.getInstance().getGameAction(keyCode);
		boolean across = focused != null && focused.getParent() != null && focused.getParent().getLayout().isHorizontal();
		if (action == 1 || action == 2 && across)
		{
			moveFocus(-1);
		}
		else if (action == 6 || action == 5 && across)
		{
			moveFocus(1);
		}
	}

	/**
	 * Key repeat: UP and DOWN repeat; other keys do not.
	 */
	public void handleKeyRepeat(int keyCode)
	{
		int action = Platform.getInstance().getGameAction(keyCode);
		if (action == 1 || action == 6)
		{
			handleKey(keyCode);
		}
	}

	/**
	 * Key released.
	 */
	public void onKeyReleased(int keyCode)
	{
	}

	/**
	 * A press on the soft-key bar works as the soft key of that half; elsewhere it focuses the
	 * widget under the pointer.
	 */
	public void onPointerPressed(int x, int y)
	{
		if (softBar.getHeight() > 0 && y >= softBar.getY())
		{
			softKey(x < getWidth() / 2 ? 0 : 1);
			return;
		}
		Widget widget = content.focusableAt(x, y);
		if (widget != null)
		{
			setFocus(widget);
		}
	}

	/**
	 * A release on the focused widget works as FIRE.
	 */
	public void onPointerReleased(int x, int y)
	{
		if (focused != null && focused == content.focusableAt(x, y))
		{
			handleKey(-5);
		}
	}

	public void onPointerPressed(int[] x, int[] y)
	{
		onPointerPressed(x[0], y[0]);
	}

	public void onPointerReleased(int[] x, int[] y)
	{
		onPointerReleased(x[0], y[0]);
	}

	public void onSizeChanged(int width, int height)
	{
		invalidateLayout();
	}
}
