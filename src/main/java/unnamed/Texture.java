package unnamed;

/**
 * Palette image: one byte per pixel indexing palette.
 */
public class Texture extends Frame
{
	/** Row buffer shared by all textures; painting happens on the event thread only. */
	static int[] scratchBuffer;
	protected int[] palette;
	protected byte[] pixels;
	private int width;
	private int height;

	public Texture(int width, int height, int[] palette, byte[] pixels)
	{
		super(null);
		this.width = width;
		this.height = height;
		this.palette = palette;
		this.pixels = pixels;
	}

	public final int getTextureWidth()
	{
		return this.width;
	}

	public final int getTextureHeight()
	{
		return this.height;
	}

	public int getWidth()
	{
		return this.width;
	}

	public int getHeight()
	{
		return this.height;
	}

	protected void paintTo(AbstractGraphics g, Object target, int x, int y)
	{
		this.drawObject(g, target, x, y);
	}

	/**
	 * Draws the rows that fall inside g's clip, each converted through the palette.
	 */
	protected void drawObject(AbstractGraphics g, Object target, int x, int y)
	{
		if (scratchBuffer == null || scratchBuffer.length < this.width)
		{
			scratchBuffer = new int[this.width];
		}
		int top = Math.max(0, g.getClipY() - y);
		int bottom = Math.min(this.height, g.getClipY() + g.getClipHeight() - y);
		for (int row = top; row < bottom; row++)
		{
			for (int i = 0; i < this.width; i++)
			{
				scratchBuffer[i] = this.palette[this.pixels[row * this.width + i] & 0xFF];
			}
			g.drawRGB(scratchBuffer, 0, x, y + row, this.width, 1, true);
		}
	}

	public void resize(int width, int height)
	{
		this.pixels = this.scaleBytes(this.pixels, width, height);
		this.width = width;
		this.height = height;
	}

	/**
	 * Nearest-neighbour scale of pixels from the current size to width x height.
	 */
	final byte[] scaleBytes(byte[] source, int width, int height)
	{
		byte[] scaled = new byte[width * height];
		for (int y = 0; y < height; y++)
		{
			int rowStart = y * this.height / height * this.width;
			for (int x = 0; x < width; x++)
			{
				scaled[y * width + x] = source[rowStart + x * this.width / width];
			}
		}
		return scaled;
	}
}
