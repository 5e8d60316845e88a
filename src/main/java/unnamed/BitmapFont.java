package unnamed;

/**
 * Monospaced font drawn from one image strip holding the glyphs of chars side by side.
 */
public class BitmapFont extends Font
{
	private final Frame glyphs;
	private final String chars;
	private final int cellWidth;

	public BitmapFont(Frame glyphs, String chars)
	{
		super(null);
		this.glyphs = glyphs;
		this.chars = chars;
		this.cellWidth = glyphs.getWidth() / chars.length();
	}

	public int substringWidth(String text, int offset, int length)
	{
		return length * this.cellWidth;
	}

	public int charWidth(char c)
	{
		return this.cellWidth;
	}

	public int getAscent()
	{
		return this.glyphs.getHeight();
	}

	public int getHeight()
	{
		return this.glyphs.getHeight();
	}

	/**
	 * Each glyph is drawn clipped to its cell; the caller's clip is restored afterwards.
	 */
	public void draw(Component g, char[] text, int offset, int length, int x, int y)
	{
		int clipX = g.getClipX();
		int clipY = g.getClipY();
		int clipW = g.getClipWidth();
		int clipH = g.getClipHeight();
		for (int i = offset; i < offset + length; i++, x += this.cellWidth)
		{
			int index = this.chars.indexOf(text[i]);
			if (index >= 0)
			{
				g.clipRect(x, y, this.cellWidth, this.glyphs.getHeight());
				g.render(this.glyphs, x - index * this.cellWidth, y);
				g.setClip(clipX, clipY, clipW, clipH);
			}
		}
	}
}
