/*
 * Wraps a drawing target and forwards each drawing call to the graphics back end taken from the
 * platform, adding this component's accumulated translation to the coordinates. The target goes
 * with every painter call, so the painter acts on whatever target is current. Color is held here
 * as 24-bit RGB and sent to the painter on each change, and brighten and darken derive a new color
 * from it. Bitmap fonts draw text through the font itself, while other fonts are set on and drawn
 * by the painter.
 */
package unnamed;

public class Component {
	/**
	 * Translation added to drawing coordinates; starts at zero and changes only through translate.
	 */
	private int offsetX;
	private int offsetY;
	/**
	 * Current color as 24-bit RGB, kept here because brighten and darken derive their results from
	 * it.
	 */
	private int color;
	/**
	 * Current font; a BitmapFont is drawn by the font itself rather than by the painter.
	 */
	private Font style;
	private AbstractGraphics painter;
	private Object target;

	/**
	 * Starts with the default font and the platform's graphics; offsets and color start at zero.
	 */
	Component(Object target) {
		this.style = Font.getDefault();
		this.target = target;
		this.painter = Platform.getInstance().getGraphics();
	}

	/**
	 * Only swaps the reference; the color and font set earlier are not sent again for the new
	 * target.
	 */
	final void setTarget(Object target) {
		this.target = target;
	}

	final Object getTarget() {
		return this.target;
	}

	/**
	 * Adds to the current translation; e.g. translate(5, 0) twice makes a later drawRect(0, 0,
	 * ...) start at x 10.
	 */
	public final void translate(int dx, int dy) {
		this.offsetX += dx;
		this.offsetY += dy;
	}

	public final int getOffsetX() {
		return this.offsetX;
	}

	public final int getOffsetY() {
		return this.offsetY;
	}

	public final int getColor() {
		return this.color;
	}

	public final void setColor(int rgb) {
		// Masking drops the top byte, so 0x12345678 is stored and sent as 0x345678.
		this.color = 16777215 & rgb;
		this.painter.setTargetColor(this.target, this.color);
	}

	public final void setFont(Font font) {
		this.style = font;
		if (!(font instanceof BitmapFont)) {
			// A bitmap font is not passed to the painter, which keeps whatever font it had before.
			this.painter.setTargetFont(this.target, font.getHandle());
		}

	}

	public final int getClipX() {
		// Reported in this component's translated space: clip x 30 with offset 10 returns 20.
		// Width and height need no change.
		return this.painter.getTargetClipX(this.target) - this.offsetX;
	}

	public final int getClipY() {
		return this.painter.getTargetClipY(this.target) - this.offsetY;
	}

	public final int getClipWidth() {
		return this.painter.getTargetClipWidth(this.target);
	}

	public final int getClipHeight() {
		return this.painter.getTargetClipHeight(this.target);
	}

	public final void drawRect(int x, int y, int width, int height) {
		this.painter.drawTargetRect(this.target, this.offsetX + x, this.offsetY + y, width, height);
	}

	public final void setClip(int x, int y, int width, int height) {
		this.painter.setTargetClip(this.target, this.offsetX + x, this.offsetY + y, width, height);
	}

	public final void drawLine(int x1, int y1, int x2, int y2) {
		this.painter.drawTargetLine(this.target, this.offsetX + x1, this.offsetY + y1, this.offsetX + x2, this.offsetY + y2);
	}

	public final void fillRect(int x, int y, int width, int height) {
		this.painter.fillTargetRect(this.target, this.offsetX + x, this.offsetY + y, width, height);
	}

	public final void clipRect(int x, int y, int width, int height) {
		this.painter.clipTargetRect(this.target, this.offsetX + x, this.offsetY + y, width, height);
	}

	public final void fillRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		this.painter.fillTargetRoundRect(this.target, this.offsetX + x, this.offsetY + y, width, height, arcWidth, arcHeight);
	}

	public final void brighten(int amount) {
		// Each channel is raised and capped at 255 on its own; 0xF01080 brightened by 20 gives red
		// 255, green 0x24, blue 0x94, so 0xFF2494.
		this.setColor(Math.min(255, (this.color >> 16 & 255) + amount) << 16 & 16711680 | Math.min(255, (this.color >> 8 & 255) + amount) << 8 & '\uff00' | Math.min(255, (this.color & 255) + amount) & 255);
	}

	public final void darken(int amount) {
		// Each channel is lowered and floored at 0 on its own, so darkening 0x102030 by 0x20 gives
		// 0x000010.
		this.setColor(Math.max(0, (this.color >> 16 & 255) - amount) << 16 & 16711680 | Math.max(0, (this.color >> 8 & 255) - amount) << 8 & '\uff00' | Math.max(0, (this.color & 255) - amount) & 255);
	}

	public final void drawRoundRect(int x, int y, int width, int height, int arcWidth, int arcHeight) {
		this.painter.drawTargetRoundRect(this.target, this.offsetX + x, this.offsetY + y, width, height, arcWidth, arcHeight);
	}

	public final void drawText(String text, int x, int y) {
		// Only the painter path adds the offset here; the bitmap path passes raw x and y, together
		// with this component, to the font.
		if (!(this.style instanceof BitmapFont)) {
			this.painter.drawTargetText(this.target, text, x + this.offsetX, y + this.offsetY);
		} else {
			char[] chars = text.toCharArray();
			this.style.draw(this, chars, 0, chars.length, x, y);
		}
	}

	public final void render(Frame frame, int x, int y) {
		// Coordinates go to the frame untranslated, along with this component and its target.
		frame.draw(this, this.target, x, y);
	}

	final void drawImage(Object image, int x, int y, int anchor) {
		// Anchor 0 selects the painter's overload that takes no anchor argument.
		if (anchor != 0) {
			this.painter.drawTargetImage(this.target, image, x + this.offsetX, y + this.offsetY, anchor);
		} else {
			this.painter.drawTargetImage(this.target, image, x + this.offsetX, y + this.offsetY);
		}
	}

	public final void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		this.painter.fillTargetTriangle(this.target, this.offsetX + x1, this.offsetY + y1, this.offsetX + x2, this.offsetY + y2, this.offsetX + x3, this.offsetY + y3);
	}

	final void drawRgb(int[] rgb, int offset, int x, int y, int width, int height, boolean processAlpha) {
		// Only x and y are translated; offset indexes into rgb, and width and height pass
		// unchanged.
		this.painter.drawTargetRgb(this.target, rgb, offset, x + this.offsetX, y + this.offsetY, width, height, processAlpha);
	}

	public final void fillRadialGradient(int innerColor, int outerColor, int x, int y, int width, int height) {
		this.painter.fillTargetRadialGradient(this.target, innerColor, outerColor, x + this.offsetX, y + this.offsetY, width, height);
	}

	public final void fillLinearGradient(int startColor, int endColor, int x, int y, int width, int height, boolean vertical) {
		this.painter.fillTargetLinearGradient(this.target, startColor, endColor, x + this.offsetX, y + this.offsetY, width, height, vertical);
	}

	public final void fillRectWithAlpha(int x, int y, int width, int height, byte alpha) {
		// Alpha 0 draws nothing. Otherwise the painter alpha is switched for this one fill and
		// then restored.
		if (alpha != 0) {
			int previousAlpha = this.painter.getAlpha();
			this.painter.setAlpha(alpha & 255);
			this.painter.fillTargetRect(this.target, x + this.offsetX, y + this.offsetY, width, height);
			this.painter.setAlpha(previousAlpha);
		}

	}

	/**
	 * Sets the painter alpha for all later calls until changed again; fillRectWithAlpha restores
	 * whatever value it finds.
	 */
	public final void setAlpha(int alpha) {
		this.painter.setAlpha(alpha);
	}

	/**
	 * Leaves target, painter and font null, so drawing calls need the other constructor.
	 */
	private Component() {
	}
}
