/*
 * Fills a single Metadata while a CodedInput is read: readField routes each wire tag to a setter,
 * and build hands back that same instance.
 */
package unnamed;

import java.io.IOException;

/**
 * Builds a Metadata (one tip of index.motd): 1 title, 2 subtitle, 3 author, 4 version (int), 5 url,
 * 6 size (int), 7 summary, 8 category, 9 source, 10 extra.
 */
public final class MetadataBuilder extends AbstractBuilder
{
	/**
	 * Every build call returns this same object, so reading more fields afterwards also changes
	 * earlier results.
	 */
	private final Metadata message = new Metadata();

	private MetadataBuilder()
	{
	}

	static MetadataBuilder newBuilder()
	{
		return new MetadataBuilder();
	}

	public Product build()
	{
		return message;
	}

	protected boolean readField(CodedInput input, Registry registry, int tag) throws IOException
	{
		// Each tag is the field number shifted left by 3, ORed with the wire type: 10 is 1<<3|2 (a
		// length-delimited string), and 32 is 4<<3|0 (a varint).
		switch (tag)
		{
			case 10:
				Metadata.setTitle(message, input.readString());
				// Only field 1 calls setReady.
				Metadata.setReady(message, true);
				return true;
			case 18:
				Metadata.setSubtitle(message, input.readString());
				return true;
			case 26:
				Metadata.setAuthor(message, input.readString());
				return true;
			case 32:
				Metadata.setVersion(message, input.readInt32());
				return true;
			case 42:
				Metadata.setUrl(message, input.readString());
				return true;
			case 48:
				Metadata.setSize(message, input.readInt32());
				return true;
			case 58:
				Metadata.setSummary(message, input.readString());
				return true;
			case 66:
				Metadata.setCategory(message, input.readString());
				return true;
			case 74:
				Metadata.setSource(message, input.readString());
				return true;
			case 82:
				Metadata.setExtra(message, input.readString());
				return true;
			// Unlisted tags fall through to the base class, including a known field sent with
			// another wire type (for example, 34 for field 4).
			default:
				return super.readField(input, registry, tag);
		}
	}
}
