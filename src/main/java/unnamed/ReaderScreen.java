/*
 * Shows a PageView for a title and URL, sized to the content area minus the soft-button footer. It
 * carries a Back command and one command for each SessionInfo item in the settings. Keys scroll
 * the page or go back, and a held key scrolls repeatedly on a timer until it is released. Choosing
 * an item command passes that item's first action to a ScreenActionHandler. Going back looks up
 * the parent screen name in app.screenMap by the screen key.
 */
package unnamed;

import com.mimeza.midlet.AffNet;

import java.util.Timer;

public final class ReaderScreen extends BaseScreen implements ChangeListener {

	private final MenuCommand backCommand = new MenuCommand("Back", 1);

	private PageView pageView;

	private AdSettings config;

	private Timer timer;
	private ScrollTask scrollTask;

	private AffNet app;
	private MenuCommand pageCommands[];
	private String screenKey;
	/**
	 * Width and height are read once in the constructor, and onSizeChanged only passes the event
	 * to the base screen.
	 */
	private int screenWidth;
	private int footerHeight;
	private final MenuCommand fallbackCommand = new MenuCommand("", 0);
	private int screenHeight;

	public ReaderScreen(AffNet app, AdSettings config, String key) {
		this.app = app;
		this.config = config;
		screenWidth = getContentWidth();
		screenHeight = getContentHeight();
		screenKey = key;
		setScrollVisible(true);
		addCommand(backCommand);
		buildCommands();
		addCommands();
		footerHeight = computeFooterHeight();
		pageView = new PageView(config.getTitle().toLowerCase(),
				config.getUrl(), 0, 0, screenWidth,
				screenHeight - footerHeight);
		pageView.setPreferredSize(new Rectangle(screenWidth, screenHeight
				- footerHeight));
		addComponent(pageView);
		setScrollable(false);
		setCommandListener(this);
	}

	/**
	 * config stays null here, so only the blank fallback command is added and item commands never
	 * exist.
	 */
	public ReaderScreen(AffNet app, String title, String url, String key) {
		this.app = app;
		screenWidth = getContentWidth();
		screenHeight = getContentHeight();
		screenKey = key;
		addCommand(backCommand);
		buildCommands();
		addCommands();
		footerHeight = computeFooterHeight();
		pageView = new PageView(title.toLowerCase(), url, 0, 0,
				screenWidth, screenHeight - footerHeight);
		pageView.setPreferredSize(new Rectangle(screenWidth, screenHeight
				- footerHeight));
		addComponent(pageView);
		setScrollable(false);
		setCommandListener(this);
	}

	/**
	 * With two or more soft buttons, the footer is the preferred height of the first button's
	 * container; otherwise the page gets the full height.
	 */
	private int computeFooterHeight() {
		if (getSoftButtonCount() > 1)
			return getSoftButton(0).getParent().getPreferredHeight();
		else
			return 0;
	}

	private void buildCommands() {
		int count;
		if (config != null && (count = config.getItemCount()) > 0) {
			pageCommands = new MenuCommand[count];
			// Types start at 2 because 0 is the fallback and 1 is Back; onChange subtracts 2, so
			// type 4 maps back to item 2.
			int id = 2;
			for (int i = 0; i < count; i++) {
				SessionInfo item = config.getItem(i);
				pageCommands[i] = new MenuCommand(item.getTitle(), id);
				id++;
			}

			return;
		} else {
			return;
		}
	}

	/**
	 * pageCommands is built only when there is at least one item, so null means no config or no
	 * items, and then the blank type-0 command is added; item commands are added last to first.
	 */
	private void addCommands() {
		if (pageCommands != null) {
			int count;
			if ((count = pageCommands.length) > 0) {
				for (int i = count - 1; i >= 0; i--)
					addCommand(pageCommands[i]);

				return;
			} else {
				return;
			}
		} else {
			addCommand(fallbackCommand);
			return;
		}
	}

	@Override
	public final void handleKey(int key) {
		// Game actions 1 and 6 reach the page view as -1 and -2, the same codes those raw keys
		// pass on; action 2 or raw key -3 goes back.
		switch (Platform.getInstance().getGameAction(key)) {
		case 1:
			pageView.handleKey(-1);
			pageView.repaint();
			break;

		case 2:
			openParent();
			break;

		case 6:
			pageView.handleKey(-2);
			pageView.repaint();
			break;

		default:
			if (key == -1 || key == -2) {
				pageView.handleKey(key);
				pageView.repaint();
				break;
			}
			if (key == -3) {
				openParent();
				break;
			}
			super.handleKey(key);
			break;
		}
	}

	@Override
	public final void handleKeyRepeat(int keyCode) {
		// Key -5 is ignored. Only one timer runs at a time; it scrolls immediately and then every
		// 125 ms until onKeyReleased cancels it.
		if (keyCode != -5) {
			if (timer == null && scrollTask == null) {
				timer = new Timer();
				scrollTask = new ScrollTask(this, keyCode);
				timer.schedule(scrollTask, 0L, 125L);
			}
		}
	}

	public final void onKeyReleased(int keyCode) {
		super.onKeyReleased(keyCode);
		// Clearing both fields lets the next key repeat start a new timer.
		if (timer != null && scrollTask != null) {
			scrollTask.cancel();
			timer.cancel();
			scrollTask = null;
			timer = null;
		}
	}

	@Override
	public final void onPointerPressed(int x, int y) {
		super.onPointerPressed(x, y);
	}

	@Override
	public final void onPointerReleased(int x, int y) {
		super.onPointerReleased(x, y);
	}

	public final void onPointerPressed(int x[], int y[]) {
		super.onPointerPressed(x, y);
	}

	public final void onPointerReleased(int x[], int y[]) {
		super.onPointerReleased(x, y);
	}

	@Override
	public final void onSizeChanged(int width, int height) {
		super.onSizeChanged(width, height);
	}

	public final void onChange(CommandEvent change) {
		MenuCommand command = change.getCommand();
		switch (command.getType()) {

		case 0:
			break;

		case 1:
			openParent();
			break;

		default:
			int index;
			if (config != null) {
				SessionInfo item = config.getItem(index = command.getType() - 2);
				if (item != null && item.getItem(0) != null) {
					ActionCommand msg = item.getItem(0);
					new ScreenActionHandler(app, screenKey, config);
					ScreenActionHandler handler = new ScreenActionHandler(app, screenKey, config);
					handler.handleAction(msg);
				}
			}
			break;
		}
	}

	private void openParent() {
		String screen = (String) app.screenMap.get(screenKey);
		if (screen.equals("motd")) {
			final TipOfDayScreen tipOfTheDay = new TipOfDayScreen(app,
					"Tip of the Day", "motd");
			tipOfTheDay.show();
		} else {
			// Any name other than "motd", or one containing ".menu" after its first character,
			// leaves this screen showing.
			if (screen.indexOf(".menu") > 0) {
				MenuScreen menuScreen;
				menuScreen = new MenuScreen(app, screen, screen, true);
				menuScreen.show();
			}
		}

	}

	protected final MenuCommand chooseCommand(Alerts alert) {
		// 20% of the width is kept as a margin on the left, or on the right when soft buttons are
		// reversed; a width of 240 gives 48.
		int leftMargin = (int) (getWidth() * 0.2F);
		int rightMargin = 0;
		if (isReverseSoftButtons()) {
			rightMargin = leftMargin;
			leftMargin = 0;
		}

		int itemCount = getMenuItemCount();
		int textHeight = alert.getContentPane().getComponentAt(0)
				.getPreferredSize().height();
		// Integer division comes first: a textHeight of 60 with 3 items gives 20 * 4 + 5 = 85, so
		// on a 320-pixel screen y is 235. A zero item count throws ArithmeticException.
		int commandHeight = textHeight / itemCount * (itemCount + 1);
		commandHeight += 5;
		int y;
		if ((y = getHeight() - commandHeight) < 0)
			y = 0;
		return alert.showAt(y, 0, leftMargin, rightMargin, true);
	}
}
