package unnamed;

/**
 * Selection-changed notice with the old and the new index.
 */
public interface CountListener
{
	void onCountEvent(int oldIndex, int newIndex);
}
