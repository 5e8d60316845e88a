package unnamed;

import com.mimeza.midlet.AffNet;

/**
 * The form a MessageInfo describes: title, description and one text field per item. Submit
 * records the answers in the activity log.
 */
public final class FeedbackForm extends BaseScreen implements ChangeListener {
	private AffNet app;
	private String screenKey;
	private String parent;
	private AdSettings config;
	private TextItem[] answers;

	public FeedbackForm(AffNet app, String screenName, String parentName,
			MessageInfo info, AdSettings config) {
		this.app = app;
		this.screenKey = screenName;
		this.parent = parentName;
		this.config = config;
		setTitle(info.getTitle());
		setLayout(new LayoutSpec(2));
		addComponent(ListWidget.setFont(ListWidget.createHeader(info.getDescription(),
				1, 320, false, false, true), Device.defaultFont));
		answers = new TextItem[info.getItemCount()];
		for (int i = 0; i < answers.length; i++) {
			addComponent(ListWidget.setFont(ListWidget.createHeader(info.getItem(i)
					.getNested().getTitle(), 1, 320, false, false, true), Device.defaultFont));
			addComponent(answers[i] = SmsScreen.field(ListWidget.createHeader("", 1, 320, true, true, true)));
		}
		addCommand(new MenuCommand("Back", 3));
		addCommand(new MenuCommand("Submit", 4));
		setCommandListener(this);
	}

	/**
	 * Submit logs the answers, one word list per form; both commands then go back.
	 */
	public final void onChange(CommandEvent change) {
		if (change.getCommand().getType() == 4) {
			String[] words = new String[answers.length];
			for (int i = 0; i < words.length; i++) {
				words[i] = answers[i].getText();
			}
			ActivityLogger.logWords(words, screenKey);
		}
		AdListScreen.openScreen(app, parent, config);
	}
}
