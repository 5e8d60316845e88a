/*
 * Fills one MessageInfo as readField is called for each tag of the stream. Each recognised tag
 * either stores a string and sets its presence flag, or reads a nested message through the base
 * builder's read. build hands back the instance being filled, not a copy.
 */
package unnamed;

import java.io.IOException;

/**
 * Builds a MessageInfo (the feedback form): 1 name, 2 title, 3 description, 4 ListMessage (its
 * presence is isFlagged), 5 SettingsMessage (repeated).
 */
public final class Builder extends AbstractBuilder
{
	/**
	 * The one instance that every readField call writes into and that build returns.
	 */
	private final MessageInfo message = new MessageInfo();

	private Builder()
	{
	}

	/**
	 * The constructor is private, so this factory is how callers get a builder.
	 */
	static Builder newBuilder()
	{
		return new Builder();
	}

	public Product build()
	{
		return message;
	}

	protected boolean readField(CodedInput input, Registry registry, int tag) throws IOException
	{
		// Each tag is the field number shifted left three bits, with wire type 2
		// (length-delimited) in the low bits; for example 34 = 4 << 3 | 2 is field 4.
		switch (tag)
		{
			case 10:
				MessageInfo.setName(message, input.readString());
				MessageInfo.setHasName(message, true);
				return true;
			case 18:
				MessageInfo.setTitle(message, input.readString());
				MessageInfo.setHasTitle(message, true);
				return true;
			case 26:
				MessageInfo.setDescription(message, input.readString());
				MessageInfo.setHasDescription(message, true);
				return true;
			case 34:
				ContentBuilder listBuilder = ListMessage.newBuilder();
				// When field 4 was already read, the new builder starts from that ListMessage, so
				// a repeated field 4 merges into it instead of replacing it.
				if (message.hasFlagSet())
				{
					listBuilder.mergeFrom(message.getUnknownFields());
				}
				MessageInfo.setUnknownFields(message, (ListMessage) read(input, listBuilder, registry));
				MessageInfo.setHasFlag(message, true);
				return true;
			case 42:
				// Each field 5 appends one more SettingsMessage, in stream order.
				MessageInfo.itemsOf(message).addElement(read(input, SettingsMessage.newBuilder(), registry));
				return true;
			// Any other tag falls back to the base builder's handling.
			default:
				return super.readField(input, registry, tag);
		}
	}
}
