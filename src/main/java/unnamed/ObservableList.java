/*
 * Keeps a Vector of items and a selected index, along with two listener sets: data listeners, and
 * selection listeners that are told of each selection change.
 */
package unnamed;

import java.util.Vector;

public class ObservableList {
	private Vector items;
	private EventBroadcaster listeners;
	private EventBroadcaster changeListeners;
	private int selectedIndex;

	/**
	 * Returns null for any index outside 0..size()-1 instead of throwing.
	 */
	public Object getItem(int i) {
		if (i < size() && i >= 0)
			return items.elementAt(i);
		return null;
	}

	public int size() {
		return items.size();
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * No range check is made, and listeners get the old and new index even when they are equal,
	 * e.g. (2, 2).
	 */
	public void setSelectedIndex(int selectedIndex) {
		int oldSelectedIndex = this.selectedIndex;
		this.selectedIndex = selectedIndex;
		changeListeners.dispatchCounts(oldSelectedIndex, this.selectedIndex);
	}

	public void addListener(DataListener listener) {
		listeners.addListener(listener);
	}

	public void removeListener(DataListener listener) {
		listeners.removeListener(listener);
	}

	public void addChangeListener(SelectionListener listener) {
		changeListeners.addListener(listener);
	}

	public void removeChangeListener(SelectionListener listener) {
		changeListeners.removeListener(listener);
	}

	public ObservableList() {
		listeners = new EventBroadcaster();
		changeListeners = new EventBroadcaster();
		selectedIndex = 0;
		items = new Vector();
	}

	/**
	 * Keeps the given Vector itself, so later changes to it show through this list.
	 */
	public ObservableList(Vector items) {
		listeners = new EventBroadcaster();
		changeListeners = new EventBroadcaster();
		selectedIndex = 0;
		this.items = items;
	}

	public ObservableList(Object items[]) {
		listeners = new EventBroadcaster();
		changeListeners = new EventBroadcaster();
		selectedIndex = 0;
		this.items = toVector(items);
	}

	/**
	 * A null array gives an empty Vector.
	 */
	private static Vector toVector(Object items[]) {
		if (items == null)
			items = new Object[0];
		Vector vector = new Vector(items.length);
		for (int i = 0; i < items.length; i++)
			vector.addElement(items[i]);
		return vector;
	}
}
