/*
 * Carries out the painter operations on lcdui Graphics by casting the untyped target and
 * forwarding each call, with text and images anchored at their top-left corner. MIDP drawing has
 * no alpha and no gradients, so translucent fills are drawn with one-row ARGB images and gradients
 * with many solid shapes, coloured through blend. The nested Screen is the full-screen canvas
 * whose Graphics become targets; it turns input and size callbacks into Platform events.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

/**
 * The painter on lcdui Graphics. Op mapping (AbstractGraphics name: lcdui call): setTargetClip: setClip;
 * clipTargetRect: clipRect; drawTargetRect: drawRect; fillTargetRect: fillRect blended by the
 * alpha; fillTargetRoundRect: fillRoundRect; drawTargetRoundRect: drawRoundRect;
 * fillTargetTriangle: fillTriangle; fillTargetRadialGradient / fillTargetLinearGradient: radial /
 * linear gradient fills.
 */
public class GraphicsImpl extends AbstractGraphics
{
	/**
	 * With this anchor, the x and y passed for text and images mark their top-left corner.
	 */
	private static final int TOP_LEFT = Graphics.TOP | Graphics.LEFT;

	public void setTargetColor(Object target, int rgb)
	{
		((Graphics) target).setColor(rgb);
	}

	public void setTargetFont(Object target, Object nativeFont)
	{
		((Graphics) target).setFont((javax.microedition.lcdui.Font) nativeFont);
	}

	public int getTargetClipX(Object target)
	{
		return ((Graphics) target).getClipX();
	}

	public int getTargetClipY(Object target)
	{
		return ((Graphics) target).getClipY();
	}

	public int getTargetClipWidth(Object target)
	{
		return ((Graphics) target).getClipWidth();
	}

	public int getTargetClipHeight(Object target)
	{
		return ((Graphics) target).getClipHeight();
	}

	public void drawTargetRect(Object target, int x, int y, int width, int height)
	{
		((Graphics) target).drawRect(x, y, width, height);
	}

	public void setTargetClip(Object target, int x, int y, int width, int height)
	{
		((Graphics) target).setClip(x, y, width, height);
	}

	public void drawTargetLine(Object target, int x1, int y1, int x2, int y2)
	{
		((Graphics) target).drawLine(x1, y1, x2, y2);
	}

	/**
	 * MIDP primitives have no alpha, so a translucent fill draws a one-row ARGB image on each row.
	 */
	public void fillTargetRect(Object target, int x, int y, int width, int height)
	{
		Graphics g = (Graphics) target;
		// Alpha 255 or more is an opaque fill. Alpha 0 or less, or a width of 0, draws nothing,
		// which also keeps createRGBImage from getting an empty width.
		if (this.getAlpha() >= 255)
		{
			g.fillRect(x, y, width, height);
		}
		else if (this.getAlpha() > 0 && width > 0)
		{
			int[] row = new int[width];
			// getColor returns 0xRRGGBB with a zero top byte, so OR-ing in the shifted alpha forms
			// ARGB: alpha 128 on red 0xFF0000 gives 0x80FF0000.
			int argb = this.getAlpha() << 24 | g.getColor();
			for (int i = 0; i < width; i++)
			{
				row[i] = argb;
			}
			// One row image is reused for every row, so memory stays at width ints whatever the
			// height is. A height of 0 or less draws nothing.
			Image line = Image.createRGBImage(row, width, 1, true);
			for (int i = 0; i < height; i++)
			{
				g.drawImage(line, x, y + i, TOP_LEFT);
			}
		}
	}

	public void clipTargetRect(Object target, int x, int y, int width, int height)
	{
		((Graphics) target).clipRect(x, y, width, height);
	}

	public void fillTargetRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		((Graphics) target).fillRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public void drawTargetRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight)
	{
		((Graphics) target).drawRoundRect(x, y, width, height, arcWidth, arcHeight);
	}

	public void drawTargetText(Object target, String text, int x, int y)
	{
		((Graphics) target).drawString(text, x, y, TOP_LEFT);
	}

	public void drawTargetImage(Object target, Object image, int x, int y)
	{
		this.drawTargetImage(target, image, x, y, TOP_LEFT);
	}

	public void drawTargetImage(Object target, Object image, int x, int y, int anchor)
	{
		((Graphics) target).drawImage((Image) image, x, y, anchor);
	}

	public void fillTargetTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3)
	{
		((Graphics) target).fillTriangle(x1, y1, x2, y2, x3, y3);
	}

	public void drawTargetRgb(Object target, int[] rgb, int offset, int x, int y, int width, int height, boolean alpha)
	{
		((Graphics) target).drawRGB(rgb, offset, width, x, y, width, height, alpha);
	}

	/**
	 * Radial gradient: shrinking filled ellipses from the outer colour to the inner one.
	 */
	public void fillTargetRadialGradient(Object target, int innerColor, int outerColor, int x, int y, int width, int height)
	{
		Graphics g = (Graphics) target;
		// Half the smaller side, at least 1: a 40x20 area gets 10 steps.
		int steps = Math.max(1, Math.min(width, height) / 2);
		for (int i = 0; i < steps; i++)
		{
			g.setColor(blend(outerColor, innerColor, i, steps));
			// Each step insets every side by i/(2*steps) of the size: for 40x20 at i=5 the ellipse
			// is at x+10, y+5, size 20x10. The colour moves from outer toward inner but stops one
			// step short of inner.
			g.fillArc(x + i * width / (2 * steps), y + i * height / (2 * steps),
					width - i * width / steps, height - i * height / steps, 0, 360);
		}
	}

	/**
	 * Linear gradient, top to bottom when vertical, else left to right.
	 */
	public void fillTargetLinearGradient(Object target, int startColor, int endColor, int x, int y, int width, int height, boolean vertical)
	{
		Graphics g = (Graphics) target;
		// One line per pixel row or column. An empty size gives 0 steps and draws nothing, so
		// blend is never called with 0 steps.
		int steps = vertical ? height : width;
		for (int i = 0; i < steps; i++)
		{
			g.setColor(blend(startColor, endColor, i, steps));
			if (vertical)
			{
				g.drawLine(x, y + i, x + width - 1, y + i);
			}
			else
			{
				g.drawLine(x + i, y, x + i, y + height - 1);
			}
		}
	}

	/**
	 * Interpolates the blue, green and red bytes separately and drops the alpha byte. For one
	 * channel from 0 to 255 at step 1 of 4: 0 + 255*1/4 = 63. Integer division truncates toward
	 * zero, for falling channels too.
	 */
	private static int blend(int from, int to, int step, int steps)
	{
		int result = 0;
		for (int shift = 0; shift < 24; shift += 8)
		{
			int a = from >> shift & 255;
			int b = to >> shift & 255;
			result |= (a + (b - a) * step / steps) << shift;
		}
		return result;
	}

	/**
	 * The full-screen canvas. Its callbacks run on the VM's UI thread and only queue the event for
	 * the Platform event thread.
	 */
	static final class Screen extends GameCanvas
	{
		Screen()
		{
			// false keeps key events flowing to keyPressed and its siblings instead of suppressing
			// them for getKeyStates.
			super(false);
			this.setFullScreenMode(true);
		}

		/**
		 * A painter bound to a fresh graphics of the off-screen buffer: translation 0,0, clip the
		 * whole screen.
		 */
		final AbstractGraphics graphics()
		{
			return AbstractGraphics.bind(this.getGraphics());
		}

		protected final void keyPressed(int keyCode)
		{
			// Key events pass the key code and 0. Pointer events pass x and y, and size changes
			// pass width and height.
			Platform.getInstance().queue(Platform.KEY_PRESSED, keyCode, 0);
		}

		protected final void keyRepeated(int keyCode)
		{
			Platform.getInstance().queue(Platform.KEY_REPEATED, keyCode, 0);
		}

		protected final void keyReleased(int keyCode)
		{
			Platform.getInstance().queue(Platform.KEY_RELEASED, keyCode, 0);
		}

		protected final void pointerPressed(int x, int y)
		{
			Platform.getInstance().queue(Platform.POINTER_PRESSED, x, y);
		}

		protected final void pointerReleased(int x, int y)
		{
			Platform.getInstance().queue(Platform.POINTER_RELEASED, x, y);
		}

		protected final void sizeChanged(int width, int height)
		{
			Platform.getInstance().queue(Platform.SIZE_CHANGED, width, height);
		}

		protected final void showNotify()
		{
			// Asks the Platform for a repaint at once instead of queueing an event.
			Platform.getInstance().repaint();
		}
	}
}
