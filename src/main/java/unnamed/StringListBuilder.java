/*
 * Wraps a DeviceInfo and fills its three text fields from encoded input, setting each field's flag
 * as it is read.
 */
package unnamed;

import java.io.IOException;

/**
 * Builds a DeviceInfo, or a CallAction: fields 1-3 are texts A-C.
 */
public final class StringListBuilder extends AbstractBuilder
{
	private final DeviceInfo message;

	/**
	 * Lets a caller supply a message to fill; newBuilder starts from an empty one.
	 */
	StringListBuilder(DeviceInfo message)
	{
		this.message = message;
	}

	static StringListBuilder newBuilder()
	{
		return new StringListBuilder(new DeviceInfo());
	}

	public Product build()
	{
		return message;
	}

	protected boolean readField(CodedInput input, Registry registry, int tag) throws IOException
	{
		switch (tag)
		{
			// Tags 10, 18 and 26 are fields 1 to 3 as length-delimited strings; a repeated field
			// overwrites the earlier text.
			case 10:
				message.setTextA(input.readString());
				message.setFlagA(true);
				return true;
			case 18:
				message.setTextB(input.readString());
				message.setFlagB(true);
				return true;
			case 26:
				message.setTextC(input.readString());
				message.setFlagC(true);
				return true;
			default:
				return super.readField(input, registry, tag);
		}
	}
}
