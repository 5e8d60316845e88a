package unnamed;

/**
 * Renders the cells of a list: the returned widget paints one row, so a renderer reused for every
 * row sets all of its state on each call.
 */
public interface Owner
{
	Widget renderItem(ScrollBarHorizontal list, Object value, int index, boolean selected);

	/**
	 * Painted behind the selected row; may be null.
	 */
	Widget getFocusRenderer();

	void onSelectionCleared();
}
