package unnamed;

/**
 * An image; the same as Frame, with a scaled() that stays a Painter.
 */
public class Painter extends Frame
{
	Painter(Object nativeImage)
	{
		super(nativeImage);
	}

	public static Painter fromBytes(byte[] data, int offset, int length)
	{
		return new Painter(createImage(data, offset, length).image);
	}

	public Painter scaled(int width, int height)
	{
		return width == this.getWidth() && height == this.getHeight() ? this : new Painter(this.scaleImage(width, height));
	}
}
