/*
 * Shows the given text as a read-only header under a title, with one Back command.
 */
package unnamed;

/**
 * Read-only text with one command back to the registration form.
 */
public final class ConfirmationScreen extends BaseScreen implements ChangeListener {
	private RegistrationScreen parent;

	public ConfirmationScreen(RegistrationScreen parent, String title, String text) {
		this.parent = parent;
		setTitle(title);
		setLayout(new LayoutSpec(2));
		addComponent(ListWidget.setFont(ListWidget.createHeader(text, 1, 320,
				false, false, true), Device.defaultFont));
		addCommand(new MenuCommand("Back", 3));
		setCommandListener(this);
	}

	/**
	 * Every command reaches this listener, and each one returns to the parent form.
	 */
	public final void onChange(CommandEvent change) {
		parent.show();
	}
}
