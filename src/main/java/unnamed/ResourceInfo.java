package unnamed;

/**
 * A page box, with the attributes of its tag. The ints are written back by the layout,
 * Integer.MIN_VALUE until then.
 */
public final class ResourceInfo
{
	public String align = "";
	public String scroll = "";
	public String border = "";
	public String corner = "";
	public String margin = "";
	/** page count */
	public int pageCount = Integer.MIN_VALUE;
	/** stored box size */
	public int width = Integer.MIN_VALUE;
	public int height = Integer.MIN_VALUE;
	/** stored box x and y */
	public int x = Integer.MIN_VALUE;
	public int y = Integer.MIN_VALUE;
}
