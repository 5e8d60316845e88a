package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One tip of the day: a record of the store "MOTDs". The record holds the ten constructor values in
 * order (strings as DataOutput UTF, times as longs). Tips sort by sortKey, largest first; it is
 * the end time, which an SMS tip sets to its arrival time.
 */
public final class MotdItem
{
	public final String id;
	public final String sponsor;
	public final long startTime;
	public final long endTime;
	public final long activeStart;
	public final long activeEnd;
	public final String mimeType;
	public final String content;
	public final String control;
	public final String userIds;
	public final long sortKey;

	public MotdItem(String id, String sponsor, long startTime, long endTime, long activeStart, long activeEnd,
			String mimeType, String content, String control, String userIds)
	{
		this.id = id;
		this.sponsor = sponsor;
		this.startTime = startTime;
		this.endTime = endTime;
		this.activeStart = activeStart;
		this.activeEnd = activeEnd;
		this.mimeType = mimeType;
		this.content = content;
		this.control = control;
		this.userIds = userIds;
		this.sortKey = endTime;
	}

	public final byte[] toRecord() throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF(id);
		out.writeUTF(sponsor);
		out.writeLong(startTime);
		out.writeLong(endTime);
		out.writeLong(activeStart);
		out.writeLong(activeEnd);
		out.writeUTF(mimeType);
		out.writeUTF(content);
		out.writeUTF(control);
		out.writeUTF(userIds);
		return bytes.toByteArray();
	}

	/**
	 * The record bytes, as toRecord.
	 */
	public final byte[] getRecord() throws IOException
	{
		return toRecord();
	}

	public static MotdItem fromBytes(byte[] record) throws IOException
	{
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(record));
		return new MotdItem(in.readUTF(), in.readUTF(), in.readLong(), in.readLong(), in.readLong(), in.readLong(),
				in.readUTF(), in.readUTF(), in.readUTF(), in.readUTF());
	}

	public static MotdItem parse(byte[] record) throws IOException
	{
		return fromBytes(record);
	}
}
