package unnamed;

/**
 * Data-changed notice: the index and the kind of change.
 */
public interface PageListener
{
	void onPageEvent(int page, int event);
}
