package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;

/**
 * Image base. A frame with a native image draws it directly; frames without one (pixel arrays,
 * palette textures) paint themselves in paintTo.
 */
public class Frame
{
	Image image;

	protected Frame(Object nativeImage)
	{
		this.image = (Image) nativeImage;
	}

	/**
	 * Decodes PNG or JPEG bytes.
	 */
	public static Frame createImage(byte[] data, int offset, int length)
	{
		return new Frame(Image.createImage(data, offset, length));
	}

	public static Frame load(String resourcePath) throws IOException
	{
		return new Frame(Image.createImage(resourcePath));
	}

	public int getWidth()
	{
		return this.image.getWidth();
	}

	public int getHeight()
	{
		return this.image.getHeight();
	}

	public boolean isAnimated()
	{
		return false;
	}

	/**
	 * One animation step, true when the image changed; animated subclasses override it.
	 */
	public boolean isActive()
	{
		return false;
	}

	public final boolean animate()
	{
		return this.isActive();
	}

	/**
	 * Draws at x, y relative to g's offset.
	 */
	public final void draw(Component g, Object target, int x, int y)
	{
		if (this.image != null)
		{
			g.drawImage(this.image, x, y, 0);
		}
		else
		{
			this.paintTo(graphicsFor(g), target, x, y);
		}
	}

	/**
	 * A painter bound to g's target and translated by g's offset.
	 */
	static AbstractGraphics graphicsFor(Component g)
	{
		AbstractGraphics bound = AbstractGraphics.bind(g.getTarget());
		bound.translate(g.getOffsetX(), g.getOffsetY());
		return bound;
	}

	protected void paintTo(AbstractGraphics g, Object target, int x, int y)
	{
		g.drawImage(this, x, y);
	}

	/**
	 * The same size returns this frame.
	 */
	public Frame scaled(int width, int height)
	{
		return width == this.getWidth() && height == this.getHeight() ? this : new Frame(this.scaleImage(width, height));
	}

	public void resize(int width, int height)
	{
		this.image = (Image) this.scaleImage(width, height);
	}

	final Object scaleImage(int width, int height)
	{
		int[] pixels = new int[width * height];
		this.scalePixels(this.getWidth(), this.getHeight(), height, width, new int[this.getWidth()], pixels);
		return Image.createRGBImage(pixels, width, height, true);
	}

	/**
	 * Nearest-neighbour ARGB scale into dst; each source row is read into line with copyPixels.
	 * The destination height comes before its width.
	 */
	final void scalePixels(int srcWidth, int srcHeight, int dstHeight, int dstWidth, int[] line, int[] dst)
	{
		int loaded = -1;
		for (int y = 0; y < dstHeight; y++)
		{
			int row = y * srcHeight / dstHeight;
			if (row != loaded)
			{
				this.copyPixels(line, 0, 0, row, srcWidth, 1);
				loaded = row;
			}
			for (int x = 0; x < dstWidth; x++)
			{
				dst[y * dstWidth + x] = line[x * srcWidth / dstWidth];
			}
		}
	}

	void copyPixels(int[] dest, int offset, int x, int y, int width, int height)
	{
		this.image.getRGB(dest, offset, width, x, y, width, height);
	}
}
