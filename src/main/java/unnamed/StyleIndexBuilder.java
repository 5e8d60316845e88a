/*
 * Parses a root list, reading each tag-10 entry with an item builder that suits the list's type,
 * and appends it to the list's own vector; build returns that same list.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Builds a root list: ItemList (index.styles, field 1 = repeated Item) or EntryList (index.motd,
 * field 1 = repeated Metadata).
 */
public final class StyleIndexBuilder extends AbstractBuilder
{
	private final GeneratedMessage list;
	/**
	 * The list's own element vector, so appends here fill the list that build returns.
	 */
	private final Vector items;

	private StyleIndexBuilder(GeneratedMessage list, Vector items)
	{
		this.list = list;
		this.items = items;
	}

	static StyleIndexBuilder newBuilder()
	{
		ItemList list = new ItemList();
		return new StyleIndexBuilder(list, ItemList.itemsOf(list));
	}

	static StyleIndexBuilder newBuilder(EntryList list)
	{
		return new StyleIndexBuilder(list, list.items);
	}

	public Product build()
	{
		return list;
	}

	protected boolean readField(CodedInput input, Registry registry, int tag) throws IOException
	{
		// Tag 10 is field 1 with wire type 2; any other tag goes to the base reader.
		if (tag != 10)
		{
			return super.readField(input, registry, tag);
		}
		// An ItemList reads entries with a new ConfigBuilder; any other list uses the builder
		// Metadata.defaults() returns.
		GenericBuilder itemBuilder = list instanceof ItemList ? (GenericBuilder) ConfigBuilder.newBuilder() : Metadata.defaults();
		items.addElement(read(input, itemBuilder, registry));
		return true;
	}
}
