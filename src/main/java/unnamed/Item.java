/*
 * Holds one style's values plus a presence bitmask. Bits 0 to 15 match the setters in declaration
 * order, from label to fontStyle. Each static setter stores the value and returns it. The matching
 * mark method sets that field's bit, ignores its boolean argument and returns true. Only the three
 * nested-parameter fields have has-methods, which read bits 11 to 13.
 */
package unnamed;

import java.util.Vector;

/**
 * One style of index.styles, looked up by label (or any extra label). SizeCalculator reads the
 * fields. The static setters serve ConfigBuilder; the mark*Set methods record presence.
 */
public final class Item extends GeneratedMessage
{
	/**
	 * Label starts as the empty string. extraLabels starts as an empty vector that extraLabelsOf
	 * hands out directly, so callers append to it in place.
	 */
	String label = "";
	Vector extraLabels = new Vector();
	int width;
	int height;
	float alpha;
	int left;
	int top;
	int color;
	int paddingLeft;
	int paddingTop;
	int paddingRight;
	int backgroundColor;
	/**
	 * Until a setter replaces them, all three parameter fields hold whatever
	 * DefaultLayoutParams.getInstance returns.
	 */
	DefaultLayoutParams normalParams = DefaultLayoutParams.getInstance();
	DefaultLayoutParams focusedParams = DefaultLayoutParams.getInstance();
	DefaultLayoutParams pressedParams = DefaultLayoutParams.getInstance();
	int fontSize;
	int fontStyle;
	/**
	 * Bit n is set when field n is marked: marking width (bit 1) and color (bit 6) gives 2 + 64 =
	 * 66.
	 */
	private int present;

	Item()
	{
	}

	public final boolean hasNormalParams()
	{
		// Only markNormalParamsSet sets this bit, whether or not setNormalParams ran. So this can
		// be false while getNormalParams returns the default, or true with a default value.
		return (present & 1 << 11) != 0;
	}

	public final DefaultLayoutParams getNormalParams()
	{
		return normalParams;
	}

	public final boolean hasFocusedParams()
	{
		return (present & 1 << 12) != 0;
	}

	public final DefaultLayoutParams getFocusedParams()
	{
		return focusedParams;
	}

	public final boolean hasPressedParams()
	{
		return (present & 1 << 13) != 0;
	}

	public final DefaultLayoutParams getPressedParams()
	{
		return pressedParams;
	}

	/**
	 * OR-ing makes repeated marks harmless, and no method clears a bit.
	 */
	private static boolean mark(Item m, int bit)
	{
		m.present |= 1 << bit;
		return true;
	}

	static Vector extraLabelsOf(Item m) { return m.extraLabels; }
	static String setLabel(Item m, String v) { return m.label = v; }
	/**
	 * The boolean is ignored: passing false still marks the label as set.
	 */
	static boolean markLabelSet(Item m, boolean v) { return mark(m, 0); }
	static int setWidth(Item m, int v) { return m.width = v; }
	static boolean markWidthSet(Item m, boolean v) { return mark(m, 1); }
	static int setHeight(Item m, int v) { return m.height = v; }
	static boolean markHeightSet(Item m, boolean v) { return mark(m, 2); }
	static float setAlpha(Item m, float v) { return m.alpha = v; }
	static boolean markAlphaSet(Item m, boolean v) { return mark(m, 3); }
	static int setLeft(Item m, int v) { return m.left = v; }
	static boolean markLeftSet(Item m, boolean v) { return mark(m, 4); }
	static int setTop(Item m, int v) { return m.top = v; }
	static boolean markTopSet(Item m, boolean v) { return mark(m, 5); }
	static int setColor(Item m, int v) { return m.color = v; }
	static boolean markColorSet(Item m, boolean v) { return mark(m, 6); }
	static int setPaddingLeft(Item m, int v) { return m.paddingLeft = v; }
	static boolean markPaddingLeftSet(Item m, boolean v) { return mark(m, 7); }
	static int setPaddingTop(Item m, int v) { return m.paddingTop = v; }
	static boolean markPaddingTopSet(Item m, boolean v) { return mark(m, 8); }
	static int setPaddingRight(Item m, int v) { return m.paddingRight = v; }
	static boolean markPaddingRightSet(Item m, boolean v) { return mark(m, 9); }
	static int setBackgroundColor(Item m, int v) { return m.backgroundColor = v; }
	static boolean markBackgroundColorSet(Item m, boolean v) { return mark(m, 10); }
	static DefaultLayoutParams setNormalParams(Item m, DefaultLayoutParams v) { return m.normalParams = v; }
	static boolean markNormalParamsSet(Item m, boolean v) { return mark(m, 11); }
	static DefaultLayoutParams setFocusedParams(Item m, DefaultLayoutParams v) { return m.focusedParams = v; }
	static boolean markFocusedParamsSet(Item m, boolean v) { return mark(m, 12); }
	static DefaultLayoutParams setPressedParams(Item m, DefaultLayoutParams v) { return m.pressedParams = v; }
	static boolean markPressedParamsSet(Item m, boolean v) { return mark(m, 13); }
	static int setFontSize(Item m, int v) { return m.fontSize = v; }
	static boolean markFontSizeSet(Item m, boolean v) { return mark(m, 14); }
	static int setFontStyle(Item m, int v) { return m.fontStyle = v; }
	static boolean markFontStyleSet(Item m, boolean v) { return mark(m, 15); }
}
