package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Fields start at defaults, so a fresh instance never returns null. The has* flags record which
 * fields the parser set.
 */
public final class ScreenConfig extends Message2
{

	private String name;
	private boolean hasName;
	private Color defaultColor;
	private boolean hasDefaultColor;
	private Font defaultFont;
	private Vector children;
	private boolean hasChildren;
	private Color focusColor;
	private boolean hasFocusColor;
	private Font focusFont;
	
	static
	{
		// Creates and discards an instance when the class loads.
		new ScreenConfig();
	}

	
	ScreenConfig()
	{
		this.name = "";
		this.defaultColor=Color.getDefault();
		this.defaultFont=Font.getDefault();
		this.children=new Vector();
		this.focusColor=Color.getDefault();
		this.focusFont=Font.getDefault();
	}
	
	
	
	public final String getName()
	{
		return this.name;
	}

	public final boolean hasName()
	{
		return this.hasName;
	}

	public final Color getDefaultColor()
	{
		return this.defaultColor;
	}

	public final boolean hasDefaultColor()
	{
		return this.hasDefaultColor;
	}
		
	public final Font getDefaultFont()
	{
		return this.defaultFont;
	}
	
	
	public final int childCount()
	{
		return this.children.size();
	}

	/**
	 * Casts each element to Image. A bad index throws from Vector.
	 */
	public final Image getChild(int index)
	{
		return (Image) this.children.elementAt(index);
	}

	public final boolean hasChildren()
	{
		return this.hasChildren;
	}

	public final Color getFocusColor()
	{
		return this.focusColor;
	}

	public final boolean hasFocusColor()
	{
		return this.hasFocusColor;
	}

	public final Font getFocusFont()
	{
		return this.focusFont;
	}
	
	public final boolean isInitialized()
	{
		return true;
	}

	/**
	 * Casts whatever the parser builds, so a different message type fails with ClassCastException.
	 */
	public static ScreenConfig parse(InputStream in) throws IOException
	{
		return (ScreenConfig) Parser.newParser()
		.parse(in)
		.build();
	}

	/**
	 * The static setters let the builder write private fields. The markHas* methods always store
	 * true.
	 */
	static String setName(ScreenConfig m, String val)
	{
		return m.name = val;
	}

	static boolean markHasName(ScreenConfig m, boolean val)
	{
		return m.hasName = true;
	}

	static Color setDefaultColor(ScreenConfig m, Color val)
	{
		return m.defaultColor = val;
	}

	static boolean markHasDefaultColor(ScreenConfig m, boolean val)
	{
		return m.hasDefaultColor = true;
	}
	
	static Font setDefaultFont(ScreenConfig m, Font val)
	{
		return m.defaultFont = val;
	}

	/**
	 * Returns the live vector, so the builder appends children in place.
	 */
	static Vector childrenOf(ScreenConfig m)
	{
		return m.children;
	}

	static boolean markHasChildren(ScreenConfig m, boolean val)
	{
		return m.hasChildren = true;
	}

	static Color setFocusColor(ScreenConfig m, Color val)
	{
		return m.focusColor = val;
	}

	static boolean markHasFocusColor(ScreenConfig m, boolean val)
	{
		return m.hasFocusColor = true;
	}

	static Font setFocusFont(ScreenConfig m, Font val)
	{
		return m.focusFont = val;
	}
}
