package unnamed;

/**
 * One style of index.styles as MenuScreen reads it. The getters map Item fields (field numbers in
 * brackets) as follows:
 * getBackgroundColor = height [103], the background colour of a screen, page, image or cell list;
 * getTextColor = width [102], the text colour of a cell; getFocusBackgroundColor = color [251], the
 * background colour of the focused page; getBorderColor = backgroundColor [351], the colour of a
 * page's border;
 * getLeft/getTop/getRight = paddingLeft/paddingTop/paddingRight [301-303], getBottom = paddingTop
 * (the format has no bottom padding);
 * getMarginTop/Right/Bottom/Left = the normal layout params [401], truncated to int;
 * getAlignment = left [201] for images (0 West, 1 East, other Centre), getTextAlignment = the same
 * field for text (0 left, 1 centre, 2 right); getCase = top [202] (2 upper, 3 lower, other as is);
 * getFont = the font of fontSize [404] (px) and fontStyle [405] (bit 1 bold, bit 2 italic).
 */
public final class SizeCalculator
{
	private final Item item;

	SizeCalculator(Item item)
	{
		this.item = item;
	}

	public final int getBackgroundColor() { return item.height; }
	public final int getTextColor() { return item.width; }
	public final int getFocusBackgroundColor() { return item.color; }
	public final int getBorderColor() { return item.backgroundColor; }
	public final int getLeft() { return item.paddingLeft; }
	public final int getTop() { return item.paddingTop; }
	public final int getRight() { return item.paddingRight; }
	public final int getBottom() { return item.paddingTop; }
	public final int getMarginTop() { return (int) item.normalParams.getTopMargin(); }
	public final int getMarginRight() { return (int) item.normalParams.getRightMargin(); }
	public final int getMarginBottom() { return (int) item.normalParams.getBottomMargin(); }
	public final int getMarginLeft() { return (int) item.normalParams.getLeftMargin(); }
	public final int getAlignment() { return item.left; }
	public final int getTextAlignment() { return item.left; }
	public final int getCase() { return item.top; }

	public final Font getFont()
	{
		return new SpecFactory().createSpec(item.fontSize, (item.fontStyle & 2) == 0, (item.fontStyle & 1) == 0);
	}
}
