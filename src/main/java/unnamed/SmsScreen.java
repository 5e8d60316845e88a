package unnamed;

import com.mimeza.midlet.AffNet;

/**
 * Compose screen for an SMS action: fixed recipient, text editable when asked, Send and Back.
 */
public final class SmsScreen extends BaseScreen implements ChangeListener {
	private AffNet app;
	private String number;
	private String screenKey;
	private String parent;
	private AdSettings config;
	private TextItem message;

	public SmsScreen(AffNet app, String text, String number, String title,
			boolean editable, String screenName, String parentName, AdSettings config) {
		this.app = app;
		this.number = number;
		this.screenKey = screenName;
		this.parent = parentName;
		this.config = config;
		setTitle(title);
		setLayout(new LayoutSpec(2));
		addComponent(ListWidget.setFont(ListWidget.createHeader("To: " + number,
				1, 320, false, false, true), Device.defaultFont));
		addComponent(message = field(ListWidget.setFont(ListWidget.createHeader(text,
				3, 320, editable, editable, true), Device.defaultFont)));
		addCommand(new MenuCommand("Back", 3));
		addCommand(new MenuCommand("Send", 4));
		setCommandListener(this);
	}

	/**
	 * Send logs its outcome (0 sent, 1 not sent) and returns to the parent once sent.
	 */
	public final void onChange(CommandEvent change) {
		if (change.getCommand().getType() == 4) {
			boolean sent = new SmsSender().sendSms(number, message.getText());
			ActivityLogger.logDetailsWithCode(2, AppState.startupMenu, screenKey,
					"Mimeza.Actions.Common", "SendSMS", sent ? 0 : 1);
			if (!sent) {
				showFailure();
				return;
			}
		}
		AdListScreen.openScreen(app, parent, config);
	}

	static void showFailure() {
		MenuCommand ok = new MenuCommand("Ok");
		Alerts.show("Information", ListWidget.createTitleScreen("The message could not be sent."),
				ok, new MenuCommand[] { ok }, 5, null, 0L, null);
	}

	/**
	 * Gives an input field the look of the registration form's fields.
	 */
	static TextItem field(TextItem item) {
		return ListWidget.setFocusedBorder(ListWidget.setBorder(ListWidget.setFocusedBackground(ListWidget.setBackground(item, 0xF0E1E8), 0xF09BC3), 0xF0E1E8), 0xF09BC3);
	}
}
