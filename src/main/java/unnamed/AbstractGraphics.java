package unnamed;

/**
 * Painter with two roles. (a) Explicit-target ops, called by Component: the target is the native
 * graphics and coordinates arrive already translated; the op names follow Component's, see
 * GraphicsImpl for what each one does. (b) An instance bound to one target with its own
 * translation, handed to widget and image paint code; all its coordinates are relative to the
 * translation.
 */
public abstract class AbstractGraphics
{
	private Object target;
	private int translateX;
	private int translateY;
	private int color;
	private Font font = Font.getDefault();
	/** Global alpha 0..255 used by fillTargetRect. */
	private int alpha = 255;

	/**
	 * Returns a new painter bound to the native graphics, translation 0,0.
	 */
	public static AbstractGraphics bind(Object graphics)
	{
		AbstractGraphics g = ComponentFactory.create();
		g.target = graphics;
		return g;
	}

	public abstract void setTargetColor(Object target, int rgb);
	public abstract void setTargetFont(Object target, Object nativeFont);
	/** The clip rectangle. */
	public abstract int getTargetClipX(Object target);
	public abstract int getTargetClipY(Object target);
	public abstract int getTargetClipWidth(Object target);
	public abstract int getTargetClipHeight(Object target);
	public abstract void drawTargetRect(Object target, int x, int y, int width, int height);
	public abstract void setTargetClip(Object target, int x, int y, int width, int height);
	public abstract void drawTargetLine(Object target, int x1, int y1, int x2, int y2);
	public abstract void fillTargetRect(Object target, int x, int y, int width, int height);
	public abstract void clipTargetRect(Object target, int x, int y, int width, int height);
	public abstract void fillTargetRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight);
	public abstract void drawTargetRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight);
	public abstract void drawTargetText(Object target, String text, int x, int y);
	public abstract void drawTargetImage(Object target, Object image, int x, int y);
	public abstract void drawTargetImage(Object target, Object image, int x, int y, int anchor);
	public abstract void fillTargetTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3);
	public abstract void drawTargetRgb(Object target, int[] rgb, int offset, int x, int y, int width, int height, boolean alpha);
	public abstract void fillTargetRadialGradient(Object target, int innerColor, int outerColor, int x, int y, int width, int height);
	public abstract void fillTargetLinearGradient(Object target, int startColor, int endColor, int x, int y, int width, int height, boolean vertical);

	public final int getAlpha()
	{
		return this.alpha;
	}

	public final void setAlpha(int alpha)
	{
		this.alpha = alpha;
	}

	public final Object getTarget()
	{
		return this.target;
	}

	/**
	 * Offsets accumulate, like Component.translate.
	 */
	public final void translate(int dx, int dy)
	{
		this.translateX += dx;
		this.translateY += dy;
	}

	public final int getTranslateX()
	{
		return this.translateX;
	}

	public final int getTranslateY()
	{
		return this.translateY;
	}

	/**
	 * A Component on the same target with the same translation.
	 */
	public final Component component()
	{
		Component c = new Component(this.target);
		c.translate(this.translateX, this.translateY);
		return c;
	}

	public final int getClipX()
	{
		return this.getTargetClipX(this.target) - this.translateX;
	}

	public final int getClipY()
	{
		return this.getTargetClipY(this.target) - this.translateY;
	}

	public final int getClipWidth()
	{
		return this.getTargetClipWidth(this.target);
	}

	public final int getClipHeight()
	{
		return this.getTargetClipHeight(this.target);
	}

	public final void setClip(int x, int y, int width, int height)
	{
		this.setTargetClip(this.target, x + this.translateX, y + this.translateY, width, height);
	}

	public final void clipRect(int x, int y, int width, int height)
	{
		this.clipTargetRect(this.target, x + this.translateX, y + this.translateY, width, height);
	}

	public final void setColor(int rgb)
	{
		this.color = rgb & 0xFFFFFF;
		this.setTargetColor(this.target, this.color);
	}

	/**
	 * A bitmap font draws itself, so only other fonts reach the native graphics.
	 */
	public final void setFont(Font font)
	{
		this.font = font;
		if (!(font instanceof BitmapFont))
		{
			this.setTargetFont(this.target, font.getHandle());
		}
	}

	public final Font getFont()
	{
		return this.font;
	}

	public final void fillRect(int x, int y, int width, int height)
	{
		this.fillAlphaRect(0xFF000000 | this.color, x, y, width, height);
	}

	/**
	 * Fills with the colour in the low 24 bits, blended by the alpha in the top 8 bits. The current
	 * colour is kept.
	 */
	public final void fillAlphaRect(int argb, int x, int y, int width, int height)
	{
		int previousAlpha = this.alpha;
		this.alpha = argb >>> 24;
		this.setTargetColor(this.target, argb & 0xFFFFFF);
		this.fillTargetRect(this.target, x + this.translateX, y + this.translateY, width, height);
		this.setTargetColor(this.target, this.color);
		this.alpha = previousAlpha;
	}

	public final void drawRect(int x, int y, int width, int height)
	{
		this.drawTargetRect(this.target, x + this.translateX, y + this.translateY, width, height);
	}

	public final void drawLine(int x1, int y1, int x2, int y2)
	{
		this.drawTargetLine(this.target, x1 + this.translateX, y1 + this.translateY, x2 + this.translateX, y2 + this.translateY);
	}

	public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		this.fillTargetRoundRect(this.target, x + this.translateX, y + this.translateY, width, height, arcWidth, arcHeight);
	}

	public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		this.drawTargetRoundRect(this.target, x + this.translateX, y + this.translateY, width, height, arcWidth, arcHeight);
	}

	/**
	 * Top-left anchored.
	 */
	public final void drawString(String text, int x, int y)
	{
		if (this.font instanceof BitmapFont)
		{
			char[] chars = text.toCharArray();
			this.font.draw(this.component(), chars, 0, chars.length, x, y);
		}
		else
		{
			this.drawTargetText(this.target, text, x + this.translateX, y + this.translateY);
		}
	}

	/**
	 * Top-left anchored. Images without a native image paint themselves.
	 */
	public final void drawImage(Frame frame, int x, int y)
	{
		if (frame.image != null)
		{
			this.drawTargetImage(this.target, frame.image, x + this.translateX, y + this.translateY);
		}
		else
		{
			frame.paintTo(this, this.target, x, y);
		}
	}

	public final void drawRgb(int[] rgb, int offset, int x, int y, int width, int height, boolean alpha)
	{
		this.drawTargetRgb(this.target, rgb, offset, x + this.translateX, y + this.translateY, width, height, alpha);
	}

	public final void drawRGB(int[] rgb, int offset, int x, int y, int width, int height, boolean alpha)
	{
		this.drawRgb(rgb, offset, x, y, width, height, alpha);
	}
}
