package unnamed;

import java.util.Vector;

/**
 * A page text run, as LineLayouter reads it. words, lefts and tops record the laid-out words and
 * their positions, as Strings.
 */
public final class ImageNode
{
	public String text = "";
	public String colorText = "";
	public String alignText = "";
	public String topPadText = "";
	public String bottomPadText = "";
	public String sizeText = "";
	public String styleText = "";
	public String weightText = "";
	public Vector words = new Vector();
	public Vector lefts = new Vector();
	public Vector tops = new Vector();
}
