package unnamed;

/**
 * Toolkit font over an lcdui font.
 */
public class Font
{
	private static Font defaultFont;
	private final javax.microedition.lcdui.Font handle;

	Font(javax.microedition.lcdui.Font handle)
	{
		this.handle = handle;
	}

	public static synchronized Font getDefault()
	{
		if (defaultFont == null)
		{
			defaultFont = new Font(javax.microedition.lcdui.Font.getDefaultFont());
		}
		return defaultFont;
	}

	public static Font get(int face, int style, int size)
	{
		return new Font(javax.microedition.lcdui.Font.getFont(face, style, size));
	}

	public final Object getHandle()
	{
		return this.handle;
	}

	public int stringWidth(String text)
	{
		return this.substringWidth(text, 0, text.length());
	}

	public int substringWidth(String text, int offset, int length)
	{
		return this.handle.substringWidth(text, offset, length);
	}

	public int charWidth(char c)
	{
		return this.handle.charWidth(c);
	}

	/**
	 * The baseline position; line layout uses it as the line step.
	 */
	public int getAscent()
	{
		return this.handle.getBaselinePosition();
	}

	public int getHeight()
	{
		return this.handle.getHeight();
	}

	/**
	 * Draws chars[offset..offset+length) with its top-left at x, y relative to g's offset.
	 */
	public void draw(Component g, char[] chars, int offset, int length, int x, int y)
	{
		g.drawText(new String(chars, offset, length), x, y);
	}
}
