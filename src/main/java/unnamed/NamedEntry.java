/*
 * Holds an entry name of at most 65535 characters and an optional 32-bit CRC. Bits in flags record
 * which values were set. hashCode and toString both use only the name.
 */
package unnamed;

public final class NamedEntry
{

	private final String name;
	private int crc;
	private byte flags = 0;

	public NamedEntry(String name)
	{
		int len = name.length();

		if (len > 65535)
			throw new IllegalArgumentException("name length is " + len);
		
		this.name = name;
	}

	final void markDosTimeSet(int dosTime)
	{
		this.flags |= 0x10;
		this.flags &= 0xFFFFFFF7;
	}

	public final String getName()
	{
		return this.name;
	}

	public final void setSize(long size)
	{
		if ((size & 0xFFFFFFFF00000000L) != 0L)
		{
			throw new IllegalArgumentException();
		}

		this.flags |= 0x1;
	}

	public final void setCrc(long crc)
	{
		if ((crc & 0xFFFFFFFF00000000L) != 0L)
		{
			throw new IllegalArgumentException();
		}

		this.crc = (int) crc;
		this.flags |= 0x4;
	}

	public final long getCrc()
	{
		// Bit 0x4 marks a stored CRC. Without it the result is -1; with it the int is read back
		// unsigned, so 0xFFFFFFFF gives 4294967295.
		if ((this.flags & 0x4) != 0)
			return this.crc & 0xFFFFFFFFL;
		return -1L;
	}

	public final String toString()
	{
		return this.name;
	}

	public final int hashCode()
	{
		return this.name.hashCode();
	}

}
