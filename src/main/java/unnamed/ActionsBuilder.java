/*
 * Fills one ActionCommand as the inherited merge loop hands it each tag, decoding scalars in place
 * and nested messages through a fresh builder for each sub-message.
 */
package unnamed;

import java.io.IOException;

/**
 * Builds an ActionCommand (field numbers there). A repeated sub-message replaces the earlier one.
 */
public final class ActionsBuilder extends AbstractBuilder
{
	private final ActionCommand message = new ActionCommand();

	ActionsBuilder()
	{
	}

	/**
	 * Returns the same instance every time, so fields read after a build also change the returned
	 * message.
	 */
	public Product build()
	{
		return message;
	}

	protected boolean readField(CodedInput input, Registry registry, int tag) throws IOException
	{
		// Each tag is the field number times eight plus the wire type: 10 is field 1
		// length-delimited, 16 is field 2 varint.
		switch (tag)
		{
			case 10:
				message.screenName = input.readString();
				return true;
			case 16:
				message.actionType = input.readInt32();
				return true;
			case 26:
				message.urlAction = (UrlAction) read(input, UrlAction.newBuilder(), registry);
				return true;
			case 34:
				message.menuItem = (ReaderAction) read(input, ReaderAction.newBuilder(), registry);
				return true;
			case 42:
				message.items = (ItemVector) read(input, ItemVectorBuilder.newBuilder(), registry);
				return true;
			case 50:
				message.messageInfo = (KeyValueMessage) read(input, new KeyValueBuilder(), registry);
				return true;
			case 58:
				message.deviceInfo = (DeviceInfo) read(input, DeviceInfo.defaultBuilder(), registry);
				return true;
			case 66:
				message.callAction = (CallAction) read(input, new StringListBuilder(new CallAction()), registry);
				return true;
			case 74:
				message.feedbackInfo = (MessageInfo) read(input, MessageInfo.newBuilder(), registry);
				return true;
			// The base skips any other tag.
			default:
				return super.readField(input, registry, tag);
		}
	}
}
