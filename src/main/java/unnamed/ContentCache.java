package unnamed;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Keeps the stores that menus and tips still reference out of the stale-store list a sync
 * deletes, and records the long-name mappings of those stores in the name table.
 */
public final class ContentCache
{
	private Vector keys;

	/**
	 * keys is the live list of cached stores; whatever is kept is removed from it.
	 */
	public final void setKeys(Vector keys)
	{
		this.keys = keys;
	}

	/**
	 * Keeps the root, page and bottom images a menu names.
	 */
	public final void addMenu(byte[] menu, Hashtable nameTable)
	{
		try
		{
			ScreenConfig config = ScreenConfig.parse(new ByteArrayInputStream(menu));
			keep(config.getHeaderImage().getImageName(), nameTable);
			keep(config.getFooterImage().getImageName(), nameTable);
			for (int i = 0; i < config.childCount(); i++)
			{
				Catalog child = config.getChild(i);
				for (int j = 0; j < child.getPageCount(); j++)
				{
					keep(child.getPage(j).getImageName(), nameTable);
				}
			}
		}
		catch (IOException e)
		{
		}
	}

	/**
	 * Keeps the content store of a new tip.
	 */
	public final void addMotd(String id, long startTime, long endTime, Hashtable nameTable)
	{
		keep(id, nameTable);
	}

	/**
	 * Keeps a store an existing tip refers to.
	 */
	public final void keepStore(String store)
	{
		this.keys.removeElement(store);
	}

	// Long names map to the key they were stored under, which moves into the name table.
	private void keep(String name, Hashtable nameTable)
	{
		name = name.toLowerCase();
		String key = name + "_ts";
		if (name.length() > 12)
		{
			Object mapped = AppState.shortNameTable.get(name);
			if (mapped != null)
			{
				nameTable.put(name, mapped);
			}
			if ((mapped = nameTable.get(name)) != null)
			{
				key = (String) mapped;
			}
		}
		this.keys.removeElement(key);
	}
}
