package unnamed;

/**
 * A line border of a given thickness and colour, painted inside a widget's bounds.
 */
public final class ColorUtil
{
	private final int thickness;
	private final int color;

	private ColorUtil(int thickness, int color)
	{
		this.thickness = thickness;
		this.color = color;
	}

	public static ColorUtil encode(int thickness, int rgb)
	{
		return new ColorUtil(thickness, rgb);
	}

	public static ColorUtil component(int thickness, int rgb)
	{
		return encode(thickness, rgb);
	}

	public int getSize()
	{
		return this.thickness;
	}

	public void paint(AbstractGraphics g, int x, int y, int w, int h)
	{
		g.setColor(this.color);
		for (int i = 0; i < this.thickness; i++)
		{
			g.drawRect(x + i, y + i, w - 1 - 2 * i, h - 1 - 2 * i);
		}
	}
}
