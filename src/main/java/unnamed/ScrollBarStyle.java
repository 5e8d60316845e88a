/*
 * Lays out and paints scroll bars and their thumbs for a widget; subclasses supply the abstract
 * skin painting and skin rectangles. createParts builds four skin widgets, a bar and a thumb for
 * each direction, on first use, and refresh rebuilds them. paintVerticalBar and paintHorizontalBar
 * place the bar along an edge of the widget. layoutParts then shrinks that box by each skin's
 * padding, paints the bar, and places and paints the thumb from the scroll fractions. The other
 * members are plain settings that other code reads.
 */
package unnamed;

public abstract class ScrollBarStyle
{
	private Widget verticalScrollBar;
	private Widget horizontalScrollBar;
	private Widget scrollThumb;
	private Widget horizontalScrollThumb;
	private long scrollDelay = 50;
	private int disabledColor = 0xCCCCCC;
	private int dimColor = 0x77000000;
	private boolean visible = true;
	private int thumbHeight = 0x96;
	private boolean reverseSoftButtons;
	private Owner owner;
	/**
	 * Fixed at three slots; frames() returns this array itself.
	 */
	private Frame[] frames = new Frame[3];
	private int frameIndex = 0;
	private boolean verticalEnabled = true;
	private boolean horizontalEnabled = true;

	public void attachWidget(Widget widget)
	{
	}
	
	public abstract void paintVertical(AbstractGraphics graphics, ScrollBarVertical bar);
	public abstract void paintHorizontal(AbstractGraphics graphics, ScrollBarHorizontal bar);

	public abstract void paintSkin(AbstractGraphics graphics, SkinStyle style);
	public abstract void paintPart(AbstractGraphics graphics, ScrollBarPart part);
	public abstract void paintPartHover(AbstractGraphics graphics, ScrollBarPart part);
	public abstract void paintPartPressed(AbstractGraphics graphics, ScrollBarPart part);
		
	public abstract Rectangle verticalSkin(ScrollBarVertical bar);
	public abstract Rectangle skinStyle(SkinStyle style);
	public abstract Rectangle horizontalSkin(ScrollBarHorizontal bar);
	public abstract Rectangle partSkin(ScrollBarPart btParts, boolean down);
	public abstract Rectangle partSkinDefault(ScrollBarPart btParts);
	public abstract Rectangle horizontalSkinForBar(ScrollBarHorizontal bar);
	
	public final void paintVerticalBar(AbstractGraphics graphics, Widget widget, float scrollOrigin, float scrollSize)
	{
		// createParts builds all four parts together, so one null part means none have been built
		// yet.
		if (verticalScrollBar == null)
		{
			createParts();
		}
		
		// The widget's border size, or 0 when it has no border, keeps the bar inside the border
		// corner.
		int bgCornerSize = 0;
		if (widget.getBorder().getBorder() != null){
			bgCornerSize = widget.getBorder().getBorder().getSize();
		}
		
		int left = widget.getX();
		int x;
		// the bar sits on the right edge, or on the left one for right-to-left layouts
		if (!widget.isRightToLeft())
		{
			// For a widget at x 10, width 200, bar size 12 and border 4, the bar starts at 10 +
			// 200 - 12 - 4 = 194.
			x = left + (widget.getWidth() - verticalBarSize() - bgCornerSize);
		}
		else
		{
			x = left + bgCornerSize;
		}
		int y = widget.getY();
		int outerH = widget.getHeight();
		layoutParts(graphics, widget, scrollOrigin, scrollSize, true, x, y, verticalBarSize(), outerH, verticalScrollBar, scrollThumb);
	}
	
	public final void paintHorizontalBar(AbstractGraphics graphics, Widget widget, float scrollOrigin, float scrollSize)
	{
		if (horizontalScrollBar == null)
		{
			createParts();
		}
		
		int bgCornerSize = 0;
		if (widget.getBorder().getBorder() != null){
			bgCornerSize = widget.getBorder().getBorder().getSize();
		}
		
		int x = widget.getX();
		// The bar runs along the bottom edge, inset by its own height and the border size.
		int y = widget.getY() + widget.getHeight() - horizontalBarSize() - bgCornerSize;
		int outerW = widget.getWidth();
		int outerH = horizontalBarSize();
		layoutParts(graphics, widget, scrollOrigin, scrollSize, false, x, y, outerW, outerH, horizontalScrollBar, horizontalScrollThumb);
	}
	
	private static void layoutParts(AbstractGraphics graphics, Widget widget, float scrollOrigin, float scrollSize, boolean vertical, int x, int y, int outerW, int outerH, Widget barPart, Widget thumbPart)
	{
		WidgetBorder skinBorder = barPart.getSkinBorder();
		WidgetBorder thumbSkinBorder = thumbPart.getSkinBorder();
		
		// Padding sides are used as 0 top, 1 left, 2 bottom and 3 right to shrink the box; left
		// and right follow the widget's right-to-left flag.
		int skinBorderLeft = skinBorder.getPadding(widget.isRightToLeft(), 1);
		int skinBorderTop = skinBorder.getPadding(false, 0);
		x += skinBorderLeft;
		int skinBorderRight = skinBorder.getPadding(widget.isRightToLeft(), 3);
		outerW -= skinBorderLeft + skinBorderRight;
		y += skinBorderTop;
		int skinBorderBottom = skinBorder.getPadding(false, 2);
		outerH -= skinBorderTop + skinBorderBottom;
		
		barPart.setX(x);
		barPart.setY(y);
		barPart.setWidth(outerW);
		barPart.setHeight(outerH);
		
		// The clip is saved before painting and restored after the bar and again after the thumb,
		// so a clip one part sets does not carry over.
		int oldX = graphics.getClipX();
		int oldY = graphics.getClipY();
		int oldW = graphics.getClipWidth();
		int oldH = graphics.getClipHeight();
		
		barPart.paint(graphics);
		
		// The thumb box is inset again by the thumb skin's padding, inside the bar's box.
		int thumbSkinBorderLeft = thumbSkinBorder.getPadding(widget.isRightToLeft(), 1);
		int thumbSkinBorderTop = thumbSkinBorder.getPadding(false, 0);
		x += thumbSkinBorderLeft;
		int thumbSkinBorderRight = thumbSkinBorder.getPadding(widget.isRightToLeft(), 3);
		outerW -= thumbSkinBorderLeft + thumbSkinBorderRight;
		y += thumbSkinBorderTop;
		int thumbSkinBorderBottom = thumbSkinBorder.getPadding(false, 2);
		outerH -= thumbSkinBorderTop + thumbSkinBorderBottom;
		
		int thumbPosition;
		int thumbSize;
		if (vertical)
		{
			// Thumb length is the widget size times scrollSize plus 2, and its offset is the
			// widget size times scrollOrigin. A height of 200, scrollSize 0.25 and origin 0.5 give
			// a 52-pixel thumb starting 100 pixels down.
			thumbSize = (int) (widget.getHeight() * scrollSize) + 2;
			thumbPosition = (int) (widget.getHeight() * scrollOrigin);
		}
		else
		{
			thumbSize = (int) (widget.getWidth() * scrollSize) + 2;
			thumbPosition = (int) (widget.getWidth() * scrollOrigin);
		}
		
		if (vertical)
		{
			thumbPart.setX(x);
			thumbPart.setY(y + thumbPosition);
			thumbPart.setWidth(outerW);
			thumbPart.setHeight(thumbSize);
		}
		else
		{
			thumbPart.setX(x + thumbPosition);
			thumbPart.setY(y);
			thumbPart.setWidth(thumbSize);
			thumbPart.setHeight(outerH);
		}
		
		graphics.setClip(oldX, oldY, oldW, oldH);
		thumbPart.paint(graphics);
		graphics.setClip(oldX, oldY, oldW, oldH);
	}
	
	/**
	 * Only sets the font and colour: the focus colour when enabled, otherwise disabledColor.
	 */
	public final void applyTextStyle(AbstractGraphics graphics, Widget widget)
	{
		WidgetBorder border = widget.getBorder();
		graphics.setFont(border.getFont());
		if (widget.isEnabled())
		{
			graphics.setColor(border.getForegroundColor());
		}
		else
		{
			graphics.setColor(disabledColor);
		}
	}
	
	public final int verticalBarSize()
	{
		if (verticalScrollBar == null)
		{
			createParts();
		}
		
		WidgetBorder border = verticalScrollBar.getBorder();
		// The vertical bar's width is its left and right padding plus its left and right margins.
		return border.getPadding(false, 1) + border.getPadding(false, 3)
			+ border.getMargin(false, 1) + border.getMargin(false, 3);
	}
	
	public final int horizontalBarSize()
	{
		if (horizontalScrollBar == null)
		{
			createParts();
		}
		
		WidgetBorder border = horizontalScrollBar.getBorder();
		// The horizontal bar's height is its top and bottom padding plus its top and bottom
		// margins.
		return border.getPadding(false, 0) + border.getPadding(false, 2)
			+ border.getMargin(false, 0) + border.getMargin(false, 2);
	}
	
	public final int dimColor()
	{
		return dimColor;
	}
	
	public final boolean isVisible()
	{
		return visible;
	}
	public final void setVisible(boolean visible)
	{
		this.visible = visible;
	}
	
	public final int thumbHeight()
	{
		return thumbHeight;
	}
	
	public final boolean isReverseSoftButtons()
	{
		return reverseSoftButtons;
	}

	public final void markReverseSoftButtons(boolean reverse)
	{
		this.reverseSoftButtons = reverse;
	}

	public final Owner owner()
	{
		return owner;
	}

	public final void setOwner(Owner owner)
	{
		this.owner = owner;
	}

	public final Frame[] frames()
	{
		return frames;
	}

	public final long scrollDelay()
	{
		return scrollDelay;
	}
	
	/**
	 * Each call replaces all four parts with new SkinStyle objects, so the sizes and skins are
	 * read again.
	 */
	private void createParts()
	{
		verticalScrollBar = new SkinStyle();
		verticalScrollBar.setStyle("Scroll");
		horizontalScrollBar = new SkinStyle();
		horizontalScrollBar.setStyle("HorizontalScroll");
		scrollThumb = new SkinStyle();
		scrollThumb.setStyle("ScrollThumb");
		horizontalScrollThumb = new SkinStyle();
		horizontalScrollThumb.setStyle("HorizontalScrollThumb");
	}
	
	public final void refresh()
	{
		createParts();
		// Only an owner that is a Widget is invalidated.
		if (owner != null && owner instanceof Widget)
		{
			((Widget) owner).invalidate();
		}
	}
	
	public final boolean isVerticalEnabled() {
		return verticalEnabled;
	}
	
	public final boolean isHorizontalEnabled() {
		return horizontalEnabled;
	}

}
