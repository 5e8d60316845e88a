/*
 * Decodes tags straight into the fields of one KeyValueMessage, which build returns every time.
 * Unrecognised tags go to the base class.
 */
package unnamed;

import java.io.IOException;

/**
 * Builds a KeyValueMessage (field numbers there).
 */
final class KeyValueBuilder extends AbstractBuilder
{
	private final KeyValueMessage message = new KeyValueMessage();

	public Product build()
	{
		return message;
	}

	protected boolean readField(CodedInput input, Registry registry, int tag) throws IOException
	{
		switch (tag)
		{
			case 10:
				message.confirmMessage = input.readString();
				return true;
			case 18:
				message.number = input.readString();
				return true;
			case 26:
				message.text = input.readString();
				return true;
			case 34:
				message.title = input.readString();
				return true;
			// Tags 40 and 48 are fields 5 and 6 with wire type 0 (varint), read as booleans. The
			// tags above them are length-delimited strings.
			case 40:
				message.interactive = input.readBool();
				return true;
			case 48:
				message.editable = input.readBool();
				return true;
			default:
				return super.readField(input, registry, tag);
		}
	}
}
