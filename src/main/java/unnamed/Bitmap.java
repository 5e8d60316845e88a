package unnamed;

/**
 * A positioned rectangle: top-left corner plus size.
 */
public final class Bitmap
{
	private final int x;
	private final int y;
	private final Rectangle size;

	public Bitmap(int x, int y, Rectangle size)
	{
		this.x = x;
		this.y = y;
		this.size = size;
	}
}
