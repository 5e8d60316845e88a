package unnamed;

/**
 * A page box. The names are those LayoutEngine reads: appId is the alignment, appName the scroll
 * step, language the border colour, region the border arcs and appVersion the margins. The ints
 * are written back by the layout, Integer.MIN_VALUE until then.
 */
public final class ResourceInfo
{
	public String appId = "";
	public String appName = "";
	public String language = "";
	public String region = "";
	public String appVersion = "";
	/** page count */
	public int priority = Integer.MIN_VALUE;
	/** stored box size */
	public int minWidth = Integer.MIN_VALUE;
	public int minHeight = Integer.MIN_VALUE;
	/** stored box x and y */
	public int flags = Integer.MIN_VALUE;
	public int category = Integer.MIN_VALUE;
}
