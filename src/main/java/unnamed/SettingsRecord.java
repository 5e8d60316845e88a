package unnamed;

/**
 * A page image, as BackgroundRenderer reads it: body is the image record, url the margins, name
 * the placement, version and flags the maximum width and height, enabled a line break after it.
 * minWidth and minHeight hold the position once laid out, Integer.MIN_VALUE until then.
 */
public final class SettingsRecord
{
	public String body = "";
	public String url = "";
	public String name = "";
	public int version = Integer.MIN_VALUE;
	public int flags = Integer.MIN_VALUE;
	public int minWidth = Integer.MIN_VALUE;
	public int minHeight = Integer.MIN_VALUE;
	public boolean enabled;
}
