/*
 * Wraps a Vector of Item messages; parse reads one from a stream through the builder and casts the
 * result.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class ItemList extends GeneratedMessage {
	private Vector items = new Vector();

	static {
		new ItemList((byte) 0);
	}

	private ItemList(byte marker) {
	}

	public final Vector getItems() {
		return this.items;
	}

	public final int size() {
		return this.items.size();
	}

	public final Item get(int index) {
		// Casts the stored element, so a non-Item element fails here.
		return (Item) this.items.elementAt(index);
	}

	public final boolean isReady() {
		return true;
	}

	public static ItemList parse(InputStream stream) throws IOException {
		return (ItemList) StyleIndexBuilder.newBuilder().mergeFrom(stream).build();
	}

	ItemList() {
		this((byte) 0);
	}

	static Vector itemsOf(ItemList list) {
		// Returns the field itself, letting package code fill the list in place.
		return list.items;
	}
}
