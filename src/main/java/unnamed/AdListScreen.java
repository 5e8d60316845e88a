/*
 * Shows a titled screen of text with a single Back command, then goes to whichever screen
 * app.screenMap names for this screen's key. One constructor shows a single message, one stacks a
 * header for each attachment, and one shows a label built from a Frame. Back, whether chosen as a
 * command or pressed as a key, runs openScreen. openScreen picks the tips screen, a menu screen or
 * a ReaderScreen by that name.
 */
package unnamed;

import com.mimeza.midlet.AffNet;

import java.util.Vector;

public final class AdListScreen extends BaseScreen implements ChangeListener {
	private MenuCommand backCommand;
	private AffNet app;
	private String screenKey;
	private AdSettings config;

	public AdListScreen(AffNet app, String key, String caption, String title,
			String message, AdSettings config) {
		this.app = app;
		this.screenKey = key;
		this.config = null;
		setTitle(title);
		setLayout(new LayoutSpec(2));
		addComponent(ListWidget.setFont(ListWidget
				.createHeader(message, 1, 320, false, false, true),
				Device.defaultFont));
		// Type 3 is the value onChange matches to go back.
		backCommand = new MenuCommand("Back", 3);
		addCommand(backCommand);
		setCommandListener(this);
	}

	/*
	 * Creates a screen showing one text block per attachment.
	 */
	public AdListScreen(AffNet app, String key, String caption, String title,
			ItemVector attachments, AdSettings config) {
		this.app = app;
		this.screenKey = key;
		this.config = config;
		setTitle(title);
		setLayout(new BorderLayout());
		Vector vector = attachments.getValues();
		int i = vector.size();
		// Headers are added to this panel in attachment order, and the panel fills the Center
		// region.
		KeyHandlerBase panel = new KeyHandlerBase(new LayoutSpec(2));
		// The entries' texts are joined one per line. An attachment with no entries gets an
		// empty header.
		for (int j = 0; j < i; j++) {
			Attachment attachItem = (Attachment) vector.elementAt(j);
			String header = "";
			int k = attachItem.getEntryCount();
			for (int l = 0; l < k; l++) {
				// For entries "a" and "b" the loop gives "a", then "a\nb"; at l == 0 any earlier
				// value is dropped.
				header = (l == 0 ? "" : header + "\n") + attachItem.getEntry(l).getText();
			}
			TextItem headerItem;
			ListWidget.setFont(headerItem = ListWidget.createHeader(header, 1,
					320, false, false, true), Device.defaultFont);
			panel.addComponent(headerItem);
		}

		addComponent("Center", panel);
		backCommand = new MenuCommand("Back", 3);
		addCommand(backCommand);
		setCommandListener(this);
	}

	/*
	 * Creates a screen showing the given frame.
	 */
	public AdListScreen(AffNet app, String key, String caption, String title,
			Frame tag, AdSettings config) {
		this.app = app;
		this.screenKey = key;
		this.config = null;
		setTitle(title);
		setLayout(new LayoutSpec(2));
		TextLabel panel;
		int align = 4;
		panel = ListWidget.createFromStream(tag);
		panel.setAlignment(align);
		addComponent(panel);
		backCommand = new MenuCommand("Back", 3);
		addCommand(backCommand);
		setCommandListener(this);
	}

	/*
	 * Response to controls.
	 */
	public final void onChange(CommandEvent change) {
		MenuCommand command = change.getCommand();
		switch (command.getType()) {
		case 3:
			openScreen();
			break;
		}
	}

	/**
	 * Game action 2 or raw key -3 goes back, and every other key is left to the base screen.
	 */
	public final void handleKey(int key) {
		switch (Platform.getInstance().getGameAction(key)) {
		case 2:
			openScreen();
			break;
		default:
			if (key == -3) {
				openScreen();
			} else {
				super.handleKey(key);
			}
			break;
		}
	}

	/**
	 * screenKey needs an entry in app.screenMap, because a null name makes the equals call in
	 * openScreen throw NullPointerException.
	 */
	private void openScreen() {
		openScreen(app, (String) app.screenMap.get(screenKey), config);
	}

	/**
	 * "motd" opens the tips, a ".menu" name that menu with its selection, any other name the
	 * reader that opened the screen.
	 */
	static void openScreen(AffNet app, String screen, AdSettings config) {
		if (screen.equals("motd")) {
			TipOfDayScreen tipScreen = new TipOfDayScreen(app, "Tip of the Day",
					"motd");
			tipScreen.show();
		} else {
			// indexOf must be above 0, so ".menu" needs at least one character before it:
			// "main.menu" opens a menu, while ".menu" alone or "news" opens a reader.
			if (screen.indexOf(".menu") > 0) {
				MenuScreen menuScreen = new MenuScreen(app, screen, screen, true);
				menuScreen.show();
			} else {
				ReaderScreen readerScreen = new ReaderScreen(app, config, screen);
				readerScreen.show();
			}
		}

	}
}
