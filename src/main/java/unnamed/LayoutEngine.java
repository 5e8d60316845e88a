/*
 * Lays out a list page's elements in order. A ResourceInfo opens a box whose alignment, margins,
 * border and line limit come from its strings. Image nodes and settings records are passed to
 * LineLayouter and BackgroundRenderer, and a String resets the alignment. The public addLine,
 * advance, placeAligned and newLine methods move the shared cursor fields. The ListWidget's bounds
 * 0 to 3 (left, top, right, bottom) hold the free area, which edge-aligned boxes shrink. Edge
 * boxes without a stored size are measured in one pass and laid out in a second, and render then
 * derives a page count from the line limit.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Lays out the content elements of a list page inside their boxes and draws the box backgrounds and borders.
 */
public class LayoutEngine
{
    private Vector elements;
    private ListWidget list;
    private ResourceInfo resource;
    /**
     * Vertical shift added to the content top; onScroll keeps it at zero or below, so scrolling
     * moves content upward.
     */
    private int scrollOffset;
    private int originX;
    private int originY;
    /**
     * Alignment code of the current box: -1 none, 0 left, 1 right, 2 center, 3 top, 4 bottom, 5
     * explicit coordinates.
     */
    private byte align;
    /**
     * Integer.MIN_VALUE means no border color was given, so no box outline is drawn.
     */
    private int color;
    private int borderWidth;
    private int borderStyle;
    private int pendingY;
    private int maxY;
    private int width;
    private int height;
    /**
     * The cursor: left and top are the next drawing position, and remainingWidth and usedHeight
     * are the space left on the current line and in the box.
     */
    public int left;
    public int top;
    public int remainingWidth;
    public int usedHeight;
    private int baseX;
    public int baseY;
    public int boxWidth;
    public int boxHeight;
    public int marginBottom;
    public int marginTop;
    public int marginLeft;
    public int marginRight;
    /**
     * Bottom of the tallest item on the current line, or Integer.MIN_VALUE when no line has been
     * recorded yet.
     */
    public int lineEnd;
    /**
     * Right-most extent reached by a left- or right-aligned box; it becomes that box's measured
     * width.
     */
    public int maxX;
    /**
     * Scroll and paging step parsed from the box's line limit; zero or less disables paging and
     * scrolling.
     */
    private int maxLines;
    private int elementCount;
    private int availableWidth;
    private int index;
    /**
     * Measured extent of an edge-aligned box; Integer.MIN_VALUE until the measuring pass has
     * finished.
     */
    private int alignOffset;
    private int indexBase;
    private int startIndex;
    /**
     * True after render when nothing was cut off and the cursor ended within maxY; scrolling down
     * is allowed only while this is false.
     */
    private boolean fits;
    private boolean wrapped;
    private boolean needsWrap;
    /**
     * Set during the measuring pass of an edge-aligned box; while it is set, the free area of the
     * list is not narrowed.
     */
    private boolean pendingAlign;
    /**
     * Set when the page count is still unknown; render then computes it, and image nodes below
     * maxY are still laid out so the full height is reached.
     */
    private boolean lastLine;
    /**
     * Marks that the current ResourceInfo changed and must be written back to the list at the end
     * of render.
     */
    private boolean dirty;
    /**
     * Set when an explicitly positioned box starts below the visible area; its images and
     * backgrounds are then not painted.
     */
    private boolean skipped;

    public LayoutEngine(ListWidget owner, Vector items, int available, int baseIndex, int w, int h, int ox, int oy) {
        // Integer.MIN_VALUE is used throughout as "not set" for positions and extents.
        elements      = new Vector();
        scrollOffset  = 0;
        originX       = 0;
        originY       = 0;
        align         = -1;
        color         = Integer.MIN_VALUE;
        borderWidth   = 0;
        borderStyle   = 0;
        maxLines      = 0;
        maxY          = 0;
        fits          = false;
        wrapped       = false;
        pendingAlign  = false;
        lastLine      = false;
        dirty         = false;
        skipped       = false;
        boxWidth      = 0;
        boxHeight     = 0;
        baseX         = 0;
        baseY         = 0;
        index         = 0;
        indexBase     = 0;
        startIndex    = 0;
        needsWrap     = true;
        pendingY      = Integer.MIN_VALUE;
        maxX          = lineEnd = Integer.MIN_VALUE;
        marginBottom  = marginTop = 0;
        marginLeft    = marginRight = 0;
        left          = top = remainingWidth = usedHeight = 0;
        width         = height = 0;
        alignOffset   = Integer.MIN_VALUE;
        availableWidth = 0;
        list = owner;
        // The items are copied into a new Vector, so adding to or removing from the caller's
        // Vector later does not change what is laid out. elementCount is fixed here.
        copyElements(items, elements);
        availableWidth = available;
        indexBase = baseIndex;
        width = w;
        height = h;
        originX = ox;
        originY = oy;
        left = ox;
        baseX = ox;
        elementCount = items.size();
        maxY = h;
    }

    private static void copyElements(Vector source, Vector target) {
        target.ensureCapacity(source.size() + target.size());
        for (int i = 0; i < source.size(); ++i) {
            target.addElement(source.elementAt(i));
        }
    }

    private void renderItem(Object element, Component listItem) {
        if (!(element instanceof ResourceInfo)) {
            if (element instanceof SettingsRecord) {
                // Backgrounds are skipped while the box is suppressed by wrapping, lacks space
                // (list.pressed), or lies off screen.
                if (this.wrapped || this.list.pressed || this.skipped) return;
                // The renderer gets the cursor fields as int values, so changes made through this
                // engine after construction do not reach it.
                BackgroundRenderer renderer = new BackgroundRenderer(this, (SettingsRecord)element, this.originX, this.originY, this.left, this.top, this.remainingWidth, this.baseX, this.baseY, this.boxWidth, this.boxHeight, this.scrollOffset, this.pendingY, this.maxY, this.isLastItem(), this.isLeftOrTop(), this.pendingAlign);
                renderer.paint(listItem);
                return;
            }
            if (element instanceof ImageNode) {
                if (this.wrapped || this.list.pressed || this.skipped) return;
                // Outside the page-count pass, an image starting below maxY is not laid out and
                // only needsWrap is set, which makes fits false.
                if (!(this.lastLine || this.top <= this.maxY)) {
                    this.needsWrap = true;
                    return;
                }
                LineLayouter lineLayouter = new LineLayouter(this, (ImageNode)element, this.left, this.top, this.remainingWidth, this.usedHeight, this.baseX, this.baseY, this.boxHeight, this.scrollOffset, this.maxY, this.pendingY, this.isLastItem(), this.isLeftOrTop(), this.pendingAlign);
                lineLayouter.render(listItem);
                return;
            }
            if (element instanceof String) {
                // A String element closes the alignment context and lets the list recompute its
                // free area.
                this.align = -1;
                this.list.needsRepaint = false;
                this.list.updateBounds();
                return;
            }
            return;
        }
        // A ResourceInfo starts a new box. startIndex records where it sits, so the changed
        // resource can be written back at the same list index.
        this.lineEnd = Integer.MIN_VALUE;
        this.resource = (ResourceInfo)element;
        this.startIndex = this.index;
        String alignSpec = this.resource.align;
        String lineLimit = this.resource.scroll;
        String borderColor = this.resource.border;
        String borderSpec = this.resource.corner;
        // Determine alignment template: "left", "right", "center", "top", "bottom" or "x1 y1 x2 y2".
        this.parseMargins(this.resource.margin);
        // An empty border color skips the corner parsing too, so such a box gets no outline.
        this.parseColor(borderColor, borderSpec);
        // Falls through left, right, center, top and bottom. Anything else counts as explicit
        // coordinates only if it splits into four tokens, and otherwise as left. For example, "10
        // 20 30" leaves the fourth token null and becomes left.
        boolean bl = alignSpec.equalsIgnoreCase("left");
        int n = 0;
        if (!bl) {
            bl = alignSpec.equalsIgnoreCase("right");
            n = 1;
            if (!bl) {
                bl = alignSpec.equalsIgnoreCase("center");
                n = 2;
                if (!bl) {
                    bl = alignSpec.equalsIgnoreCase("top");
                    n = 3;
                    if (!bl) {
                        bl = alignSpec.equalsIgnoreCase("bottom");
                        n = 4;
                        if (!bl) {
                            String[] position = LayoutEngine.split(alignSpec, " ", 4);
                            if (position[0] != null &&
                                position[1] != null &&
                                position[2] != null &&
                                position[3] != null) {
                                n = 5;
                            } else {
                                n = 0;
                            }
                        }
                    }
                }
            }
        }
        this.align = (byte)n;
        if (this.align == 5) {
            String[] positions;
            int[] positionValues;
            positions = LayoutEngine.split(alignSpec, " ", 4);
            positionValues = new int[positions.length];
            for (int i = 0; i < positions.length; ++i) {
                // Even tokens are x values, taken relative to width, and odd tokens are y values,
                // taken relative to height. "10% 0 50% 100" with width 200 and height 300 gives
                // 20, 0, 100, 100, so the box is 80 wide and 100 high at originX+20.
                positionValues[i] = LayoutEngine.parseSize(positions[i], i % 2 == 0 ? this.width : this.height);
            }
            this.list.setBound(0, positionValues[0] + this.originX);
            this.list.setBound(1, positionValues[1] + this.originY);
            this.baseX = positionValues[0] + this.originX;
            this.baseY = positionValues[1] + this.originY;
            this.boxWidth = positionValues[2] - positionValues[0];
            this.boxHeight = positionValues[3] - positionValues[1];
            // A box starting below the visible area is skipped. Otherwise its size is clipped to
            // the right and bottom edges of the area.
            if (this.baseY > this.originY + this.height) {
                this.skipped = true;
            } else {
                if (this.baseX + this.boxWidth > this.originX + this.width) {
                    this.boxWidth = this.originX + this.width - this.baseX;
                }
                if (this.baseY + this.boxHeight > this.originY + this.height) {
                    this.boxHeight = this.originY + this.height - this.baseY;
                }
                this.positionContent();
                this.computeSizes();
                // maxY becomes the box's bottom coordinate, capped at the bottom of the visible
                // area.
                this.maxY = positionValues[3] + this.originY;
                if (positionValues[3] + this.originY > this.originY + this.height) {
                    this.maxY = this.originY + this.height;
                }
                listItem.setClip(this.baseX, this.baseY, this.boxWidth, this.boxHeight);
                if (this.color != Integer.MIN_VALUE) {
                    listItem.setColor(this.color);
                    listItem.drawRoundRect(this.baseX, this.baseY, this.boxWidth, this.boxHeight, this.borderWidth, this.borderStyle);
                }
            }
            this.wrapped = false;
            this.list.pressed = false;
            if (!this.skipped) {
                if (this.resource.pageCount == Integer.MIN_VALUE) {
                    this.parseLineLimit(lineLimit, true);
                    return;
                }
                this.parseLineLimit(lineLimit, false);
            }
            return;
        }
        // list.selected holds the availableWidth of the last centered box. A wider engine copies
        // list.needsRepaint into wrapped, which suppresses painting.
        if (this.availableWidth > this.list.selected) {
            this.wrapped = this.list.needsRepaint;
        }
        // Edge boxes with no stored size need measuring. Centered boxes, and boxes whose size was
        // stored earlier, take the else branch.
        if (this.align != 2 && this.resource.width == Integer.MIN_VALUE && this.resource.height == Integer.MIN_VALUE) {
            boolean leftOrTop = this.align == 3 || this.align == 0;
            switch (this.align) {
                case 0: 
                case 1: 
                case 3: 
                case 4: {
                    // First pass: the box takes the whole free area so its content can be
                    // measured. render later stores the reached extent in alignOffset and lays out
                    // again.
                    if (this.alignOffset == Integer.MIN_VALUE) {
                        this.pendingAlign = true;
                        this.baseX = this.list.getBound(0);
                        this.baseY = this.list.getBound(1);
                        if (leftOrTop) {
                            this.left = this.baseX + this.marginLeft;
                        } else {
                            // Right- and bottom-aligned boxes measure from marginLeft alone,
                            // without baseX.
                            this.left = this.marginLeft;
                        }
                        this.top = this.marginTop;
                        this.boxWidth = this.list.getBound(2) - this.list.getBound(0);
                        this.boxHeight = this.list.getBound(3) - this.list.getBound(1);
                        this.computeSizes();
                        this.updateOverflow();
                        break;
                    }
                    switch (this.align) {
                        case 0: {
                            this.resource.x = this.baseX = this.list.getBound(0);
                            this.resource.y = this.baseY = this.list.getBound(1);
                            this.resource.width = this.boxWidth = this.alignOffset < this.boxWidth ? this.alignOffset : this.boxWidth;
                            this.resource.height = this.boxHeight = this.list.getBound(3) - this.list.getBound(1);
                            break;
                        }
                        case 1: {
                            // Right-aligned: with a free area from 0 to 240, a box width of 240
                            // and an alignOffset of 60, the box starts at 180 and is 60 wide. If
                            // the offset exceeds the box width, the box starts at the left edge.
                            this.resource.x = this.baseX = this.alignOffset > this.boxWidth ? this.list.getBound(0) : this.list.getBound(2) - this.alignOffset;
                            this.resource.y = this.baseY = this.list.getBound(1);
                            this.resource.width = this.boxWidth = this.alignOffset < this.boxWidth ? this.alignOffset : this.boxWidth;
                            this.resource.height = this.boxHeight = this.list.getBound(3) - this.list.getBound(1);
                            break;
                        }
                        case 3: {
                            this.resource.x = this.baseX = this.list.getBound(0);
                            this.resource.y = this.baseY = this.list.getBound(1);
                            this.resource.width = this.boxWidth = this.list.getBound(2) - this.list.getBound(0);
                            this.resource.height = this.boxHeight = this.alignOffset > this.boxHeight ? this.boxHeight : this.alignOffset;
                            break;
                        }
                        case 4: {
                            this.resource.x = this.baseX = this.list.getBound(0);
                            this.resource.y = this.baseY = this.alignOffset > this.boxHeight ? this.list.getBound(1) : this.list.getBound(3) - this.alignOffset;
                            this.resource.width = this.boxWidth = this.list.getBound(2) - this.list.getBound(0);
                            this.resource.height = this.boxHeight = this.alignOffset > this.boxHeight ? this.boxHeight : this.alignOffset;
                        }
                    }
                    // The computed geometry was stored into the resource, so it must be written
                    // back to the list, and later passes take the stored-size branch.
                    this.dirty = true;
                    this.positionContent();
                    this.computeSizes();
                    this.maxY = this.list.getBound(3);
                    this.drawBox(listItem, this.baseX, this.baseY, this.resource.width, this.resource.height);
                    break;
                }
            }
        } else {
            switch (this.align) {
                case 0: 
                case 1: 
                case 3: 
                case 4: {
                    this.baseX = this.resource.x;
                    this.baseY = this.resource.y;
                    this.boxWidth = this.list.getBound(2) - this.list.getBound(0);
                    this.boxHeight = this.list.getBound(3) - this.list.getBound(1);
                    this.positionContent();
                    this.computeSizes();
                    // The box is drawn with the stored size, while the content area uses the full
                    // free area.
                    this.drawBox(listItem, this.resource.x, this.resource.y, this.resource.width, this.resource.height);
                    break;
                }
                case 2: {
                    this.layoutInline();
                    // Records this engine's width for the wrapped check of later boxes.
                    this.list.selected = this.availableWidth;
                    this.drawBox(listItem, this.baseX, this.baseY, this.boxWidth, this.boxHeight);
                    break;
                }
            }
            this.maxY = this.list.getBound(3);
        }
        // When space ran out (list.pressed), no line limit is parsed. Otherwise the page count is
        // measured only if the resource has none yet.
        if (!this.list.pressed) {
            if (this.resource.pageCount == Integer.MIN_VALUE) {
                this.parseLineLimit(lineLimit, true);
                return;
            }
            this.parseLineLimit(lineLimit, false);
            return;
        }
    }
    
    public final void render(Component listItem) {
        // Clears per-pass state. alignOffset, maxX, scrollOffset and pendingAlign persist, which
        // the measuring restart relies on.
        this.list.pressed = false;
        this.needsWrap = false;
        this.skipped = false;
        this.align = -1;
        this.lineEnd = Integer.MIN_VALUE;
        this.resource = null;
        for (int i = 0; i < this.elementCount; ++i) {
            this.index = i;
            this.renderItem(this.elements.elementAt(i), listItem);
            if (this.isLastItem() && this.pendingAlign && !this.list.pressed) {
                // The extent of the aligned box is known now, so lay out all elements again.
                i = -1;
                if (this.align == 3 || this.align == 4) {
                    // Top and bottom boxes take the y reached. Left and right boxes take maxX, or
                    // 0 if nothing was recorded.
                    this.alignOffset = this.top;
                } else if (this.align == 0 || this.align == 1) {
                    if (this.maxX == Integer.MIN_VALUE) {
                        this.maxX = 0;
                    }
                    this.alignOffset = this.maxX;
                }
                this.pendingAlign = false;
            }
        }
        if (this.lastLine) {
            if (this.maxLines > 0) {
                // Pages are the overflow below the box divided by maxLines, rounded up. With top
                // 530, baseY 100, boxHeight 300 and maxLines 50, the overflow of 130 gives 3. A
                // negative overflow gives 0.
                int overflow = this.top - this.baseY - this.boxHeight;
                int pages = overflow / this.maxLines + (overflow % this.maxLines > 0 ? 1 : 0);
                this.resource.pageCount = pages;
                this.dirty = true;
                // The list keeps the largest page count of all its boxes.
                this.list.pageCount = pages > this.list.pageCount ? pages : this.list.pageCount;
            }
            this.lastLine = false;
        } else if (!this.list.layoutDone) {
            this.list.pageCount = this.resource.pageCount > this.list.pageCount ? this.resource.pageCount : this.list.pageCount;
        }
        if (this.dirty) {
            // Writes the changed ResourceInfo back at the list index where it was read, so stored
            // sizes and page counts survive to the next render.
            this.list.setItem(this.resource, this.indexBase + this.startIndex);
            this.dirty = false;
        }
        this.fits = this.needsWrap || this.top > this.maxY ? false : true;
        if (this.align == 2) {
            this.list.needsRepaint = true;
        }
    }

    private void parseColor(String colorSpec, String borderSpec) {
        // The color must start with one marker character before the hex digits, for example
        // "#FF0000" gives 0xFF0000. Unparsable text falls back to 16777215 (0xFFFFFF).
        if (colorSpec.trim().equals("")) {
            return;
        }
        try {
            this.color = Integer.parseInt(colorSpec.substring(1), 16);
        }
        catch (Exception ex) {
            this.color = 16777215;
        }
        if (borderSpec.trim().equals("")) {
            return;
        }
        // The corner spec is two integers passed as the last two drawRoundRect arguments. If the
        // second is missing or bad, the first is still kept.
        String[] border = LayoutEngine.split(borderSpec, " ", 2);
        try {
            this.borderWidth = Integer.parseInt(border[0]);
            this.borderStyle = Integer.parseInt(border[1]);
        }
        catch (Exception ex) {
            return;
        }
    }

    private void parseMargins(String marginSpec) {
        if (marginSpec.trim().equals("")) {
            return;
        }
        // Margins are in top, right, bottom, left order; vertical ones are relative to height and
        // horizontal ones to width. "5 10" sets top 5 and right 10, and the missing tokens make
        // parseSize throw on null, so bottom and left stay 0.
        String[] margins = LayoutEngine.split(marginSpec, " ", 4);
        int top = 0;
        int right = 0;
        int bottom = 0;
        int left = 0;
        try {
            top = LayoutEngine.parseSize(margins[0], this.height);
            right = LayoutEngine.parseSize(margins[1], this.width);
            bottom = LayoutEngine.parseSize(margins[2], this.height);
            left = LayoutEngine.parseSize(margins[3], this.width);
        }
        catch (Exception marginsEx) {
        }
        this.marginLeft = left;
        this.marginRight = right;
        this.marginTop = top;
        this.marginBottom = bottom;
    }
    
    private void parseLineLimit(String lineLimit, boolean flag) {
        if (!lineLimit.trim().equals("")) {
            // A percentage is taken of the box height: "25%" of 400 gives 100.
            this.maxLines = LayoutEngine.parseSize(lineLimit, this.boxHeight);
            if (this.maxLines > 0) {
                this.lastLine = flag;
                // Paging only takes effect for a positive limit.
                this.pendingY = this.list.getBound(1);
            }
        }
    }
    
    private void drawBox(Component listItem, int x, int y, int width, int height) {
        // The clip is set even when no outline is drawn, so content stays inside the box.
        listItem.setClip(x, y, width, height);
        if (this.color != Integer.MIN_VALUE && !this.wrapped) {
            listItem.setColor(this.color);
            listItem.drawRoundRect(x, y, width, height, this.borderWidth, this.borderStyle);
        }
    }

    private void layoutInline() {
        this.baseX = this.list.getBound(0);
        this.baseY = this.list.getBound(1);
        this.boxWidth = this.list.getBound(2) - this.list.getBound(0);
        this.boxHeight = this.list.getBound(3) - this.list.getBound(1);
        this.positionContent();
        this.computeSizes();
        this.updateOverflow();
    }
    
    public final void addLine(String lineSpec, int x1, int y1, int x2, int y2, boolean newLine) {
        // Only the measured extents matter here; x1 + x2 and y1 + y2 are read as the right and
        // bottom edges of the added line.
        boolean inlineAlign = this.align == 0;
        boolean rightAlign = this.align == 1;
        String[] extents = LayoutEngine.split(lineSpec, " ", 4);
        int[] lineBounds = new int[4];
        try {
            for (int i = 0; i < 4; ++i) {
                lineBounds[i] = LayoutEngine.parseSize(extents[i], 0);
            }
        }
        catch (Exception extentsEx) {
        }
        if (inlineAlign || rightAlign) {
            this.maxX = x1 + x2 > this.maxX ? x1 + x2 : this.maxX;
        }
        this.lineEnd = y1 + y2 > this.lineEnd ? y1 + y2 : this.lineEnd;
        // With newLine set, the cursor drops to the bottom of the tallest item. Outside measuring,
        // the free area is then narrowed by the box.
        if (newLine) {
            this.top = this.lineEnd;
        }
        if (newLine && !this.pendingAlign) {
            this.placeAtOrigin();
        }
    }
    
    public final void advance(int lineY, int lineStep, boolean lastItem) {
        int prevY = this.top;
        // Inside a line, top moves two steps below lineY: lineY 100 with step 12 gives 124. If
        // that is still above lineEnd, only usedHeight shrinks; otherwise a fresh line starts with
        // full sizes.
        if (!lastItem) {
            this.top = lineY + lineStep * 2;
            if (this.top < this.lineEnd) {
                this.usedHeight -= this.top - prevY;
            } else {
                this.remainingWidth = this.boxWidth - this.marginLeft - this.marginRight;
                this.usedHeight = this.boxHeight - this.marginTop - this.marginBottom;
                this.left = this.baseX + this.marginLeft;
                this.lineEnd = this.top;
            }
            this.maxX = this.width;
        } else {
            // For the last item, top moves to whichever is lower, the step or lineEnd, and the box
            // edge is used as maxX.
            this.top = lineY + lineStep;
            this.maxX = this.boxWidth;
            this.top = this.top > this.lineEnd ? this.top : this.lineEnd;
            this.lineEnd = this.top;
            this.left = this.baseX + this.marginLeft;
            this.computeSizes();
            if (!this.pendingAlign) {
                // The free area loses the box: a left box moves bound 0 to its right edge, a right
                // box moves bound 2 to its left edge, and top and bottom boxes do the same
                // vertically.
                switch (this.align) {
                    case 0: {
                        this.list.setBound(0, this.baseX + this.maxX);
                        break;
                    }
                    case 1: {
                        this.list.setBound(2, this.baseX);
                        break;
                    }
                    case 3: {
                        this.list.setBound(1, this.top);
                        break;
                    }
                    case 4: {
                        this.list.setBound(3, this.baseY);
                    }
                }
            }
        }
    }

    // Shrinks the free area of the list by the aligned box.
    private void placeAtOrigin() {
        // Left and top boxes cut at their stored width or height, right and bottom boxes at their
        // own origin. Other alignments leave the area unchanged.
        switch (this.align) {
            case 0: {
                this.list.setBound(0, this.baseX + this.resource.width);
                return;
            }
            case 1: {
                this.list.setBound(2, this.baseX);
                break;
            }
            case 3: {
                this.list.setBound(1, this.baseY + this.resource.height);
                return;
            }
            case 4: {
                this.list.setBound(3, this.baseY);
                return;
            }
        }
    }
    
    public final void placeAligned(String text, int x, int y, int imageWidth, int imageHeight, int imageMarginLeft, int imageMarginRight, int imageMarginBottom, boolean lineBreak, boolean lastItem) {
        int inlineAlign = this.align == 0 ? 1 : 0;
        int rightAlign = this.align == 1 ? 1 : 0;
        // Centered items and items with either flag take a whole line. With lastItem, outside the
        // measuring pass, the free area is narrowed afterwards.
        if (lineBreak || lastItem || text.equalsIgnoreCase("center")) {
            // Unless lineBreak is set, the cursor first moves to x. It then returns to the line
            // start below the image, adding the bottom margin except for the last item.
            if (!lineBreak) {
                this.left = x;
            }
            this.top = y;
            if (inlineAlign != 0 || rightAlign != 0) {
                this.maxX = this.left + imageWidth + imageMarginRight > this.maxX ? this.left + imageWidth + imageMarginRight : this.maxX;
            }
            this.left = this.baseX + this.marginLeft;
            this.top = this.top + imageHeight;
            if (!lastItem) {
                this.top = this.top + imageMarginBottom;
            }
            this.computeSizes();
            if (lastItem && !this.pendingAlign) {
                this.placeAtOrigin();
            }
            return;
        }
        // A left float moves the cursor past the image and its right margin and narrows the line.
        // lineEnd grows to the image bottom: top 100, height 40, margin 5 and lineEnd 120 give
        // lineEnd 145 and usedHeight 45.
        if (text.equalsIgnoreCase("left")) {
            this.left = x;
            if (inlineAlign != 0 || rightAlign != 0) {
                this.maxX = this.left + imageWidth + imageMarginRight > this.maxX ? this.left + imageWidth + imageMarginRight : this.maxX;
            }
            this.left = this.left + imageWidth + imageMarginRight;
            this.remainingWidth -= imageWidth + imageMarginRight;
            this.lineEnd = this.top + imageHeight + imageMarginBottom > this.lineEnd ? this.top + imageHeight + imageMarginBottom : this.lineEnd;
            this.usedHeight = this.lineEnd - this.top;
            this.checkSpace();
            return;
        }
        // A right float keeps the cursor and only takes its width and left margin from the line.
        // Text other than left, right or center, with neither flag set, changes nothing.
        if (text.equalsIgnoreCase("right")) {
            if (inlineAlign != 0 || rightAlign != 0) {
                this.maxX = this.left + imageWidth > this.maxX ? this.left + imageWidth : this.maxX;
            }
            this.remainingWidth -= imageWidth + imageMarginLeft;
            this.lineEnd = this.top + imageHeight + imageMarginBottom > this.lineEnd ? this.top + imageHeight + imageMarginBottom : this.lineEnd;
            this.usedHeight = this.lineEnd - this.top;
            this.checkSpace();
        }
    }
    
    // Starts a new line once less than 40% of the width is left.
    private void checkSpace() {
        // The threshold uses the engine's full width, not boxWidth: with width 240, a
        // remainingWidth of 95 starts a new line and 96 does not.
        if (this.remainingWidth < 0.4 * this.width) {
            this.newLine();
        }
    }
    
    public final void newLine() {
        // top moves down only if a line was recorded. Clearing lineEnd makes the next line measure
        // its height afresh, and the sizes reset to the full box.
        this.left = baseX + marginLeft;
        if (this.lineEnd != Integer.MIN_VALUE) {
            this.top = this.lineEnd;
        }
        this.computeSizes();
        this.lineEnd = Integer.MIN_VALUE;
    }

    private void positionContent() {
        this.left = this.baseX + this.marginLeft;
        // scrollOffset is zero or negative, so scrolled content starts above the box and is cut by
        // its clip.
        this.top = this.baseY + this.marginTop + this.scrollOffset;
    }

    private void computeSizes() {
        // The sizes are the full inner box, independent of where the cursor is.
        this.remainingWidth = this.boxWidth - this.marginLeft - this.marginRight;
        this.usedHeight = this.boxHeight - this.marginTop - this.marginBottom;
    }

    public static int parseSize(String spec, int fullSize) {
        int result = 0;
        if (spec.trim().equals("")) {
            return 0;
        }
        spec = spec.trim();
        try {
            int index;
            // "50%" of 200 gives 100, and "12px", "12pt" and "12tw" give 12. A unit at position 0
            // or text that is not a number yields 0. A null spec throws before the try.
            if ((index = spec.indexOf("%")) > 0) {
                result = Integer.parseInt(spec.substring(0, index)) * fullSize / 100;
            } else if ((index = spec.indexOf("pt")) > 0 || (index = spec.indexOf("px")) > 0 || (index = spec.indexOf("tw")) > 0) {
                result = Integer.parseInt(spec.substring(0, index));
            } else {
                result = Integer.parseInt(spec);
            }
        }
        catch (Exception lineEx) {
        }
        return result;
    }
    
    private boolean isLeftOrTop() {
        switch (this.align) {
            case 3: 
            case 0: {
                return true;
            }
        }
        return false;
    }
    
    private boolean isLastItem() {
        if (this.index == this.elementCount - 1) {
            return true;
        }
        // A trailing String element is not laid out as content, so the element before it counts as
        // last. With 5 elements and a String at index 4, index 3 is last.
        if (this.index == this.elementCount - 2 && this.elements.elementAt(this.elementCount - 1) instanceof String) {
            return true;
        }
        return false;
    }
    
    public static String[] split(String source, String delimiter, int tokenCount) {
        int pos = 0;
        int start = 0;
        int count = 0;
        // The appended delimiter makes the last token end like the others. Missing tokens stay
        // null, adjacent delimiters give empty strings, and tokens past tokenCount are dropped.
        String text = new StringBuffer().append(source.trim()).append(" ").toString();
        String[] result = new String[tokenCount];
        while (pos >= 0 && count < tokenCount) {
            if ((pos = text.indexOf(delimiter, start)) < 0) continue;
            result[count] = text.substring(start, pos);
            count++;
            start = pos + 1;
        }
        return result;
    }
    
    public final void emit(Object item) {
        // Stores the item at the list position of the element being rendered.
        this.list.setItem(item, this.indexBase + this.index);
    }
    
    private void updateOverflow() {
        // A box with 20 or fewer units of inner width or height is marked as out of space. This
        // suppresses painting, line-limit parsing and the measuring restart.
        if (this.remainingWidth > 20 && this.usedHeight > 20) {
            this.list.pressed = false;
            return;
        }
        this.list.pressed = true;
    }

    protected final void onScroll(int i) {
        if (LayoutEngine.this.maxLines <= 0) {
            return;
        }
        // -2 scrolls the content up by one step only while it does not fit, and -1 scrolls it
        // back. With step 50 and offset -100, -1 gives -50, then 0, and further presses stay at 0.
        switch (i) {
            case -2: {
                if (!LayoutEngine.this.fits) {
                    LayoutEngine.this.scrollOffset = LayoutEngine.this.scrollOffset - LayoutEngine.this.maxLines;
                }
                break;
            }
            case -1: {
                LayoutEngine.this.scrollOffset = LayoutEngine.this.scrollOffset + LayoutEngine.this.maxLines;
            }
        }
        if (LayoutEngine.this.scrollOffset > 0) {
            LayoutEngine.this.scrollOffset = 0;
        }
    }

    /**
     * Leaves every field at Java's default, so elements is null and none of the Integer.MIN_VALUE
     * markers are set.
     */
    public LayoutEngine() {
    }
    
    public static byte[] serialize(Hashtable properties) throws IOException {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(byteStream);
        // The leading count is twice the entry count, one per key and one per value. Each string
        // follows as a big-endian int length and its bytes in the platform's default charset.
        // {"a":"bc"} gives 15 bytes.
        out.writeInt(properties.size() << 1);
        Enumeration keys = properties.keys();
        while (keys.hasMoreElements()) {
            // Keys and values must be Strings or the casts throw ClassCastException. The entry
            // order follows the Hashtable's enumeration.
            String key = (String)keys.nextElement();
            byte[] keyBytes = key.getBytes();
            out.writeInt(keyBytes.length);
            if (keyBytes.length > 0) {
                out.write(keyBytes);
            }
            String value = (String)properties.get(key);
            byte[] valueBytes = value.getBytes();
            out.writeInt(valueBytes.length);
            if (valueBytes.length > 0) {
                out.write(valueBytes);
            }
        }
        out.flush();
        return byteStream.toByteArray();
    }
}
