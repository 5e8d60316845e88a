/*
 * Holds one font shared across the toolkit.
 */
package unnamed;

/**
 * Shared fonts.
 */
public final class Fonts
{
	public static Font defaultFont = Font.getDefault();
}
