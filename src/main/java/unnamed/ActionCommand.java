package unnamed;

/**
 * A menu action: 1 screen name, 2 action type (0-6), then the sub-message of each type: 3 UrlAction,
 * 4 ReaderAction, 5 ItemVector, 6 KeyValueMessage, 7 DeviceInfo, 8 CallAction, 9 MessageInfo.
 * An absent sub-message reads as an empty instance. ActionsBuilder builds it.
 */
public final class ActionCommand extends GeneratedMessage
{
	String screenName = "";
	int actionType;
	UrlAction urlAction = new UrlAction();
	ReaderAction menuItem = ReaderAction.getInstance();
	ItemVector items = new ItemVector();
	KeyValueMessage messageInfo = new KeyValueMessage();
	DeviceInfo deviceInfo = DeviceInfo.getInstance();
	CallAction callAction = new CallAction();
	MessageInfo feedbackInfo = MessageInfo.getDefaultInstance();

	ActionCommand()
	{
	}

	public static ActionsBuilder newBuilder()
	{
		return new ActionsBuilder();
	}

	public final String getScreenName() { return screenName; }
	public final int getActionType() { return actionType; }
	public final UrlAction getUrlAction() { return urlAction; }
	public final ReaderAction getMenuItem() { return menuItem; }
	public final ItemVector getItems() { return items; }
	public final KeyValueMessage getMessageInfo() { return messageInfo; }
	public final DeviceInfo getDeviceInfo() { return deviceInfo; }
	public final CallAction getCallAction() { return callAction; }
	public final MessageInfo getFeedbackInfo() { return feedbackInfo; }
}
