/*
 * Lays out one text item from an ImageNode and draws it on a Component. The first time it is
 * rendered, the text is drawn on one line or wrapped by TextWrapper. Each line is positioned by
 * alignment and its word, x and scroll-free y are recorded into the node's three vectors. Later
 * renders replay those stored positions and skip lines outside the viewport. When wrapped text
 * needs more rows than the given height allows, it asks the LayoutEngine for a new column and
 * continues there. Both paths end by calling engine.advance with the final y plus the bottom
 * padding.
 */
package unnamed;

import java.util.Vector;

public final class LineLayouter {
	/**
	 * Reused across renders; render resets it before each wrap.
	 */
	private TextWrapper splitter = new TextWrapper();
	private ImageNode lineData;
	private LayoutEngine engine;
	private Font metrics;
	/**
	 * currentX and currentY are the pen position moved by setAlignment and loadColumn; baseOffset
	 * is subtracted when storing y and added back when replaying.
	 */
	private int currentX, currentY, baseOffset, viewTop, bottomLimit;
	private int width, height, left, boxTop, topPad, bottomPad;
	/**
	 * hasContent becomes true once any word is recorded, and only then is the node passed to
	 * engine.emit.
	 */
	private boolean lastItem, measuring, leftOrTop, hasContent;

	public LineLayouter(LayoutEngine engine, ImageNode lineData, int x, int y,
			int width, int height, int boxLeft, int boxTop, int boxHeight,
			int scrollOffset, int viewBottom, int viewTop, boolean lastItem,
			boolean leftOrTop, boolean measuring) {
		this.engine = engine;
		this.lineData = lineData;
		this.left = x;
		this.width = width;
		this.height = height;
		this.boxTop = boxTop;
		this.baseOffset = scrollOffset;
		this.bottomLimit = viewBottom;
		this.viewTop = viewTop;
		this.lastItem = lastItem;
		this.leftOrTop = leftOrTop;
		this.measuring = measuring;
		// topPad shifts the starting y down, and bottomPad is added to the y passed to advance; a
		// value that fails to parse falls back to 0.
		topPad = LayoutEngine.parseSize(lineData.topPadText, 0);
		bottomPad = LayoutEngine.parseSize(lineData.bottomPadText, 0);
		currentX = x;
		currentY = y + topPad;
		String fontSize = lineData.sizeText;
		String fontStyle = lineData.styleText;
		String fontWeight = lineData.weightText;
		int size = LayoutEngine.parseSize(fontSize, 0);
		// A blank style or weight, or "normal", counts as normal; any other value is passed to
		// SpecFactory as non-normal.
		boolean normalStyle = fontStyle.trim().equals("")
				|| fontStyle.trim().equalsIgnoreCase("normal");
		boolean normalWeight = fontWeight.trim().equals("")
				|| fontWeight.trim().equalsIgnoreCase("normal");
		metrics = new SpecFactory().createSpec(size, normalStyle, normalWeight);
	}

	public final void render(Component canvas) {
		int wordCount = lineData.words.size();
		int leftCount = lineData.lefts.size();
		int topCount = lineData.tops.size();
		// Already laid out: redraw the stored words at their stored positions
		if (wordCount > 0 && leftCount > 0 && topCount > 0
				&& wordCount == leftCount && leftCount == topCount) {
			String colorValue = lineData.colorText;
			Component g = canvas;
			LineLayouter self = this;
			int n = self.lineData.words.size();
			int lineStep = self.metrics.getAscent();
			// The first character is dropped and the rest is parsed as hex, e.g. "#FF0000" gives
			// 16711680; a blank colour gives 0.
			int lineColor = colorValue.trim().equals("") ? 0 : Integer.parseInt(
					colorValue.substring(1), 16);
			g.setFont(self.metrics);
			g.setColor(lineColor);
			for (int i = 0; i < n; i++) {
				try {
					self.currentX = Integer.parseInt(self.lineData.lefts.elementAt(
							i).toString());
					self.currentY = Integer.parseInt(self.lineData.tops.elementAt(i)
							.toString())
							+ self.baseOffset;
				} catch (Exception ex) {
				}
				// The last word is always drawn. Earlier words stop the loop once below
				// bottomLimit and are skipped when their whole ascent lies above viewTop.
				if (i != n - 1) {
					if (self.currentY > self.bottomLimit)
						break;
					if (self.currentY + lineStep < self.viewTop)
						continue;
				}
				g.drawText(self.lineData.words.elementAt(i).toString(),
						self.currentX, self.currentY);
			}
			if (n > 0) {
				self.currentY = Integer.parseInt(self.lineData.tops.elementAt(n - 1)
						.toString())
						+ self.baseOffset;
				self.engine.advance(self.currentY + self.bottomPad, lineStep, self.lastItem);
			}
			return;
		}
		String text = lineData.text;
		String colorValue = lineData.colorText;
		String alignText = lineData.alignText;
		int lineWidth = width;
		int lineHeight = height;
		Component g = canvas;
		LineLayouter self = this;
		Vector lines = new Vector();
		int lineStep = self.metrics.getAscent();
		int lineColor = colorValue.trim().equals("") ? 0 : Integer.parseInt(
				colorValue.substring(1), 16);
		int currentY = 0;
		int splitPoint = -1;
		// Width inside the box margins, used as the wrapper's trim length.
		int innerWidth = self.engine.boxWidth - self.engine.marginLeft
				- self.engine.marginRight;
		// When the used height already equals the inner box height, no column limit is set.
		boolean fullHeight = self.engine.usedHeight == self.engine.boxHeight
				- self.engine.marginTop - self.engine.marginBottom;
		g.setFont(self.metrics);
		g.setColor(lineColor);
		// Text that fits, or a width of zero or less, is drawn on a single line without wrapping.
		if (self.metrics.stringWidth(text) <= lineWidth
				|| lineWidth <= 0) {
			currentY = self.currentY;
			self.setAlignment(alignText, text, self.metrics);
			if (self.currentY + lineStep >= self.viewTop)
				self.emitWord(g, text, currentY);
		} else {
			self.splitter.reset();
			if (!fullHeight) {
				int maxColumns = lineHeight;
				int unit = lineStep + 3;
				// Number of rows that fit, rounded up: height 50 and ascent 12 give unit 15, so 3
				// rows with remainder 5, which makes 4.
				splitPoint = maxColumns / unit + (maxColumns % unit > 0 ? 1
						: 0);
				self.splitter.setColumnLimit(splitPoint);
				self.splitter.setTrimLength(innerWidth);
			}
			lines = self.splitter.wrap(text, self.metrics,
					lineWidth);
			// From here on, lineWidth holds the number of wrapped lines.
			lineWidth = lines.size();
			int printed = 0;
			if (splitPoint != -1) {
				printed = splitPoint > lineWidth ? lineWidth : splitPoint;
				for (int i = 0; i < printed; i++) {
					String txt = (String) lines.elementAt(i);
					currentY = self.currentY + i
							* (lineStep + 3);
					self.setAlignment(alignText, txt, self.metrics);
					self.emitWord(g, txt, currentY);
				}
				// lineEnd is only ever raised, to the bottom of the last printed line.
				self.engine.lineEnd = currentY + lineStep > self.engine.lineEnd ? currentY
						+ lineStep
						: self.engine.lineEnd;
				if (splitPoint == lineWidth) {
					if (currentY + lineStep * 2 < self.engine.lineEnd)
						;
					else
						self.loadColumn();
				} else if (printed == splitPoint)
					self.loadColumn();
				else if (currentY + lineStep >= self.engine.lineEnd)
					self.loadColumn();
			}
			// Remaining lines restart at row 0 from currentY, which loadColumn may have moved to
			// the engine's top.
			for (int i = printed, tempY = 0; i < lineWidth; i++, tempY++) {
				String word = (String) lines.elementAt(i);
				currentY = self.currentY + tempY
						* (lineStep + 3);
				self.setAlignment(alignText, word, self.metrics);
				self.emitWord(g, word, currentY);
			}
		}
		if (self.hasContent)
			self.engine.emit(self.lineData);
		self.engine.advance(currentY + self.bottomPad, lineStep, self.lastItem);
	}

	/**
	 * Takes the engine's new left, top, remaining width and used height as the area for the
	 * following lines.
	 */
	private void loadColumn() {
		engine.newLine();
		left = currentX = engine.left;
		currentY = engine.top;
		width = engine.remainingWidth;
		height = engine.usedHeight;
	}

	private void emitWord(Component canvas, String word, int y) {
		// With measuring and leftOrTop, words are recorded, with boxTop added, but not drawn.
		// With measuring and without leftOrTop, nothing is recorded.
		if (measuring && leftOrTop) {
			hasContent = true;
			lineData.words.addElement(word);
			lineData.lefts.addElement(String.valueOf(currentX));
			lineData.tops.addElement(String.valueOf(boxTop + y
					- baseOffset));
		} else if (measuring == false) {
			hasContent = true;
			lineData.words.addElement(word);
			lineData.lefts.addElement(String.valueOf(currentX));
			lineData.tops.addElement(String.valueOf(y - baseOffset));
			canvas.drawText(word, currentX, y);
		}
	}

	/**
	 * Sets currentX only: with left 10, width 100 and a word 40 wide, right gives 70 and center
	 * gives 40; an unknown alignment keeps the current x.
	 */
	private void setAlignment(String align, String word, Font font) {
		if (align.equalsIgnoreCase("") || align.equalsIgnoreCase("left")
				|| align.equalsIgnoreCase("justified")) {
			currentX = left;
		} else if (align.equalsIgnoreCase("right")) {
			currentX = left + width - font.stringWidth(word);
		} else if (align.equalsIgnoreCase("center")) {
			currentX = left + (width - font.stringWidth(word)) / 2;
		}
	}
}
