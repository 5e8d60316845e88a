package unnamed;

/**
 * Action type 3, an SMS: 1 confirmation text, 2 number, 3 text, 4 title, 5 interactive,
 * 6 editable. A text counts as present when it is not empty. KeyValueBuilder builds it.
 */
public final class KeyValueMessage extends GeneratedMessage
{
	String confirmMessage = "";
	String number = "";
	String text = "";
	String title = "";
	boolean interactive;
	boolean editable;

	KeyValueMessage()
	{
	}

	public final boolean isConfirmRequired() { return confirmMessage.length() > 0; }
	public final boolean hasNumber() { return number.length() > 0; }
	public final boolean hasMessage() { return text.length() > 0; }
	public final String getConfirmMessage() { return confirmMessage; }
	public final String getNumber() { return number; }
	public final String getText() { return text; }
	public final String getTitle() { return title; }
	public final boolean isInteractive() { return interactive; }
	public final boolean isEditable() { return editable; }
}
