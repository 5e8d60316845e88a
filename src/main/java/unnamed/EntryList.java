/*
 * Parses the index.motd stream into a list of Metadata entries, which are kept in the order they
 * were read.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Root of index.motd: field 1, repeated Metadata.
 */
public final class EntryList extends GeneratedMessage
{
	final Vector items = new Vector();

	EntryList()
	{
	}

	public static EntryList parseFrom(InputStream in) throws IOException
	{
		// Parses into a new EntryList and returns it. Any IOException from the stream propagates
		// to the caller.
		return (EntryList) StyleIndexBuilder.newBuilder(new EntryList()).mergeFrom(in).build();
	}

	public final int getItemCount()
	{
		return items.size();
	}

	public final Metadata getItem(int index)
	{
		// An index outside 0 to getItemCount() - 1 throws ArrayIndexOutOfBoundsException.
		return (Metadata) items.elementAt(index);
	}
}
