package unnamed;

/**
 * A widget style: foreground and background colours, background opacity, border, font, margins
 * and padding. Sides are indexed 0 top, 1 left, 2 bottom, 3 right.
 */
public final class WidgetBorder
{
	private int foreground;
	private int background = 0xFFFFFF;
	private int opacity = 255;
	private ColorUtil border;
	private Font font;
	private final int[] margin = new int[4];
	private final int[] padding = new int[4];

	/**
	 * Background colour.
	 */
	public void setBackgroundColor(int rgb)
	{
		this.background = rgb;
	}

	/**
	 * Foreground colour.
	 */
	public void setForegroundColor(int rgb)
	{
		this.foreground = rgb;
	}

	/**
	 * Border; null for none.
	 */
	public void setBorder(ColorUtil border)
	{
		this.border = border;
	}

	/**
	 * Background opacity: 0 transparent to 255 opaque.
	 */
	public void setOpacity(int opacity)
	{
		this.opacity = opacity;
	}

	public void setFont(Font font)
	{
		this.font = font;
	}

	public void setStyle(Font font)
	{
		setFont(font);
	}

	/**
	 * Margins in the order left, top, right, bottom.
	 */
	public void setMargin(int left, int top, int right, int bottom)
	{
		this.margin[0] = top;
		this.margin[1] = left;
		this.margin[2] = bottom;
		this.margin[3] = right;
	}

	public void setBounds(int left, int top, int right, int bottom)
	{
		setMargin(left, top, right, bottom);
	}

	/**
	 * Padding in the order top, bottom, left, right.
	 */
	public void setPadding(int top, int bottom, int left, int right)
	{
		this.padding[0] = top;
		this.padding[1] = left;
		this.padding[2] = bottom;
		this.padding[3] = right;
	}

	/**
	 * Right to left swaps the left (1) and right (3) sides.
	 */
	public int getPadding(boolean rtl, int side)
	{
		return this.padding[rtl && (side & 1) == 1 ? 4 - side : side];
	}

	public int getMargin(boolean rtl, int side)
	{
		return this.margin[rtl && (side & 1) == 1 ? 4 - side : side];
	}

	public Font getFont()
	{
		return this.font != null ? this.font : Font.getDefault();
	}

	/**
	 * Foreground colour.
	 */
	public int getForegroundColor()
	{
		return this.foreground;
	}

	/**
	 * The border, or null.
	 */
	public ColorUtil getBorder()
	{
		return this.border;
	}

	public int getBackgroundColor()
	{
		return this.background;
	}

	public int getOpacity()
	{
		return this.opacity;
	}

	public WidgetBorder copy()
	{
		WidgetBorder copy = new WidgetBorder();
		copy.foreground = this.foreground;
		copy.background = this.background;
		copy.opacity = this.opacity;
		copy.border = this.border;
		copy.font = this.font;
		System.arraycopy(this.margin, 0, copy.margin, 0, 4);
		System.arraycopy(this.padding, 0, copy.padding, 0, 4);
		return copy;
	}
}
