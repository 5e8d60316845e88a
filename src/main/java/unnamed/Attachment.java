package unnamed;

/**
 * A text block: a ListMessage read as style name (field 1) plus Cells (field 3). ContentBuilder
 * (ListMessage.newBuilder, inherited) builds it.
 */
public final class Attachment extends ListMessage
{
	Attachment()
	{
	}

	public final String getName()
	{
		return getTextA();
	}

	public final int getSize()
	{
		return entryCount();
	}

	public final int getEntryCount()
	{
		return entryCount();
	}

	public final Cell getCell(int index)
	{
		return getEntry(index);
	}
}
