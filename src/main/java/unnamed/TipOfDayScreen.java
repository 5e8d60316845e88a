package unnamed;

import com.mimeza.midlet.AffNet;

import java.io.IOException;
import java.util.Vector;

/**
 * Lists the current tips of the day, newest first; selecting one shows it.
 */
public final class TipOfDayScreen extends BaseScreen implements ChangeListener {
	private AffNet app;
	private String screenKey;
	private String title;
	private Vector tips = new Vector();
	private ScrollBarHorizontal list;

	public TipOfDayScreen(AffNet app, String title, String screenName) {
		this.app = app;
		this.screenKey = screenName;
		this.title = title;
		setTitle(title);
		setLayout(new BorderLayout());
		Vector records = RecordStoreUtil.readEntries("MOTDs", false);
		Vector rows = new Vector();
		for (int i = 0; i < records.size(); i++) {
			try {
				MotdItem tip = MotdItem.parse((byte[]) records.elementAt(i));
				tips.addElement(tip);
				// Text tips are listed by their text, the others by their id.
				rows.addElement(tip.mimeType.equals("text/plain") ? tip.content : tip.id);
			} catch (IOException e) {
			}
		}
		list = new ScrollBarHorizontal(new ObservableList(rows));
		list.setRenderer(new TipTextPanel(this));
		addComponent("Center", list);
		addCommand(new MenuCommand("Back", 3));
		if (tips.size() > 0) {
			addCommand(new MenuCommand("Open", 1));
		}
		setCommandListener(this);
	}

	public final void onChange(CommandEvent change) {
		switch (change.getCommand().getType()) {
		case 1:
			openTip();
			break;
		case 3:
			// Back goes to the menu that opened the tips, else to the main menu.
			String parent = (String) app.screenMap.get(screenKey);
			AdListScreen.openScreen(app, parent != null && parent.indexOf(".menu") > 0 ? parent : "index.menu", null);
			break;
		}
	}

	/**
	 * FIRE (game action 8 or raw key -5) opens the selected tip.
	 */
	public final void handleKey(int key) {
		if (key == -5 || Platform.getInstance().getGameAction(key) == 8) {
			openTip();
		} else {
			super.handleKey(key);
		}
	}

	/**
	 * The tip's screen gets the tip id as its key, mapped to "motd" so that its Back returns here.
	 * Image and layout content is stored under the lower-cased id plus "_ts", or under the name
	 * HashtableName maps a long id to.
	 */
	private void openTip() {
		if (tips.size() == 0) {
			return;
		}
		MotdItem tip = (MotdItem) tips.elementAt(list.getIndex());
		app.screenMap.put(tip.id, "motd");
		RecordStoreUtil store = new RecordStoreUtil();
		String name = tip.id.toLowerCase();
		String key = (String) store.readTable("HashtableName").get(name);
		key = key != null ? key : name + "_ts";
		if (AppUtils.isImageMimeType(tip.mimeType)) {
			new AdListScreen(app, tip.id, "motd", title, store.readGraphic(key), null).show();
		} else if (AppUtils.isSavageMimeType(tip.mimeType)) {
			// A layout held in the record store is parsed into the page store here; PageView
			// fetches the archive or file types from the tip's url itself.
			if (tip.mimeType.equalsIgnoreCase("text/x-sms2-savage-v1")) {
				new ArchiveLoader(new Vector()).loadFromStorage(name, key);
			}
			new ReaderScreen(app, name, tip.content, tip.id).show();
		} else {
			new AdListScreen(app, tip.id, "motd", title, tip.content, null).show();
		}
	}
}
