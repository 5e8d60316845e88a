package unnamed;

import com.mimeza.midlet.AffNet;

/**
 * Sends a recommendation SMS to the number of a friend.
 */
public final class RecommendScreen extends BaseScreen implements ChangeListener {
	private BaseScreen parent = Platform.get().getCurrent();
	private TextItem numberField;

	public RecommendScreen(AffNet app, String title) {
		setTitle(title);
		setLayout(new LayoutSpec(2));
		addComponent(ListWidget.setFont(ListWidget.createHeader("Friend's mobile number:",
				1, 320, false, false, true), Device.defaultFont));
		addComponent(numberField = SmsScreen.field(ListWidget.createHeader("", 1, 320, true, true, true)));
		numberField.setAlignment(2);
		addCommand(new MenuCommand("Back", 3));
		addCommand(new MenuCommand("Send", 4));
		setCommandListener(this);
	}

	/**
	 * Back, and Send once sent, return to the menu that opened this screen.
	 */
	public final void onChange(CommandEvent change) {
		if (change.getCommand().getType() == 4 && !new SmsSender().sendSms(numberField.getText().trim(),
				"Hi! I get free beauty tips and updates on my phone with Be Beautiful. Try it too!")) {
			SmsScreen.showFailure();
			return;
		}
		parent.show();
	}
}
