/*
 * An immutable width and height pair; both values are final and set once in the constructor.
 */
package unnamed;

/**
 * A size: width and height.
 */
public final class Rectangle
{
	private final int width;
	private final int height;

	public Rectangle(int width, int height)
	{
		this.width = width;
		this.height = height;
	}

	public final int width()
	{
		return this.width;
	}

	public final int height()
	{
		return this.height;
	}
}
