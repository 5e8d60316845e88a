package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The styles of the record "index.styles_ts" (an ItemList) by label and extra labels.
 */
public final class StyleIndex
{
	private final Hashtable styles = new Hashtable();

	public StyleIndex()
	{
		this(RecordStoreUtil.readBytes("index.styles_ts"));
	}

	/**
	 * Missing or unreadable data leaves the index empty.
	 */
	StyleIndex(byte[] data)
	{
		try
		{
			ItemList list = ItemList.parse(new ByteArrayInputStream(data));
			for (int i = 0; i < list.size(); i++)
			{
				Item item = list.get(i);
				styles.put(item.label, item);
				Vector names = Item.extraLabelsOf(item);
				for (int j = 0; j < names.size(); j++)
				{
					styles.put(names.elementAt(j), item);
				}
			}
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * Never null: an unknown (or null) name gives an empty style, all values 0.
	 */
	public final SizeCalculator getStyle(String name)
	{
		Item item = name == null ? null : (Item) styles.get(name);
		return new SizeCalculator(item != null ? item : new Item());
	}
}
