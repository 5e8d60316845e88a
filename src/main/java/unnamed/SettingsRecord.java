package unnamed;

/**
 * A page image, with the attributes of its tag. x and y hold the position once laid out,
 * Integer.MIN_VALUE until then.
 */
public final class SettingsRecord
{
	public String src = "";
	public String margin = "";
	public String place = "";
	public int maxWidth = Integer.MIN_VALUE;
	public int maxHeight = Integer.MIN_VALUE;
	public int x = Integer.MIN_VALUE;
	public int y = Integer.MIN_VALUE;
	public boolean lineBreak;
}
