package unnamed;

/**
 * Builds system fonts from CSS-like size, style and weight values.
 */
public final class SpecFactory
{
	/**
	 * Sizes below 12 px give a small font, 16 px and above a large one, anything else (0 = not set)
	 * a medium one.
	 */
	public final Font createSpec(int sizePx, boolean normalStyle, boolean normalWeight)
	{
		int style = (normalWeight ? 0 : javax.microedition.lcdui.Font.STYLE_BOLD)
				| (normalStyle ? 0 : javax.microedition.lcdui.Font.STYLE_ITALIC);
		int size = javax.microedition.lcdui.Font.SIZE_MEDIUM;
		if (sizePx > 0 && sizePx < 12)
		{
			size = javax.microedition.lcdui.Font.SIZE_SMALL;
		}
		else if (sizePx >= 16)
		{
			size = javax.microedition.lcdui.Font.SIZE_LARGE;
		}
		return Font.get(javax.microedition.lcdui.Font.FACE_SYSTEM, style, size);
	}
}
