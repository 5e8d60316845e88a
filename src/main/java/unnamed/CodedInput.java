package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the tag/varint wire format: a key varint (field << 3 | wire type), then a varint (type 0),
 * 8 bytes (1), a length and that many bytes (2), a group (3 to 4) or 4 little-endian bytes (5).
 * A sub-message is read within a limit, at which readTag returns 0 as at the end of input.
 */
public final class CodedInput
{
	private final InputStream in;
	private int pos;
	private int limit = Integer.MAX_VALUE;
	private int lastTag;

	CodedInput(InputStream in)
	{
		this.in = in;
	}

	public int readTag() throws IOException
	{
		int b;
		if (pos == limit || (b = in.read()) < 0)
		{
			return lastTag = 0;
		}
		pos++;
		lastTag = (int) readVarint(b);
		if ((lastTag >>> 3) == 0)
		{
			throw new IOException("Protocol message contained an invalid tag (zero).");
		}
		return lastTag;
	}

	void checkLastTagWas(int tag) throws IOException
	{
		if (lastTag != tag)
		{
			throw new IOException("Protocol message end-group tag did not match expected tag.");
		}
	}

	public int readInt32() throws IOException
	{
		return (int) readVarint(readByte());
	}

	public int readInt() throws IOException
	{
		return readInt32();
	}

	public int readUInt32() throws IOException
	{
		return readInt32();
	}

	boolean readBool() throws IOException
	{
		return readInt32() != 0;
	}

	public int readFixed32() throws IOException
	{
		return readByte() | readByte() << 8 | readByte() << 16 | readByte() << 24;
	}

	public String readString() throws IOException
	{
		byte[] bytes = new byte[readInt32()];
		for (int i = 0; i < bytes.length; i++)
		{
			bytes[i] = (byte) readByte();
		}
		return new String(bytes, "UTF-8");
	}

	public void readMessage(GenericBuilder builder, Registry registry) throws IOException
	{
		int length = readInt32();
		int oldLimit = limit;
		limit = pos + length;
		builder.mergeFrom(this, registry);
		checkLastTagWas(0);
		limit = oldLimit;
	}

	/**
	 * Skips the field whose tag was just read; false for an end-group tag.
	 */
	boolean skipField(int tag) throws IOException
	{
		switch (tag & 7)
		{
			case 0:
				readInt32();
				return true;
			case 1:
				skip(8);
				return true;
			case 2:
				skip(readInt32());
				return true;
			case 3:
				while (readTag() != 0 && skipField(lastTag))
				{
				}
				checkLastTagWas(tag + 1);
				return true;
			case 4:
				return false;
			case 5:
				skip(4);
				return true;
			default:
				throw new IOException("Protocol message tag had invalid wire type.");
		}
	}

	private void skip(int count) throws IOException
	{
		for (int i = 0; i < count; i++)
		{
			readByte();
		}
	}

	private int readByte() throws IOException
	{
		int b;
		if (pos == limit || (b = in.read()) < 0)
		{
			throw new EOFException();
		}
		pos++;
		return b;
	}

	/**
	 * Seven bits per byte, low group first; a negative int32 takes ten bytes.
	 */
	private long readVarint(int b) throws IOException
	{
		long value = 0;
		for (int shift = 0; ; shift += 7)
		{
			value |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0)
			{
				return value;
			}
			b = readByte();
		}
	}
}
