package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Fields start at defaults, so a fresh instance never returns null. The has* flags record which
 * fields the parser set.
 */
public final class ScreenConfig extends GeneratedMessage
{

	private String name;
	private boolean hasName;
	private Preferences defaultColor;
	private boolean hasDefaultColor;
	private Attachment defaultFont;
	private Vector children;
	private boolean hasDefaultFont;
	private Preferences focusColor;
	private boolean hasFocusColor;
	private Attachment focusFont;
	
	static
	{
		// Creates and discards an instance when the class loads.
		new ScreenConfig();
	}

	
	ScreenConfig()
	{
		this.name = "";
		this.defaultColor=Preferences.getInstance();
		this.defaultFont=new Attachment();
		this.children=new Vector();
		this.focusColor=Preferences.getInstance();
		this.focusFont=new Attachment();
	}
	
	
	
	public final String getName()
	{
		return this.name;
	}

	public final boolean hasName()
	{
		return this.hasName;
	}

	public final Preferences getDefaultColor()
	{
		return this.defaultColor;
	}

	public final boolean hasDefaultColor()
	{
		return this.hasDefaultColor;
	}
		
	public final Attachment getDefaultFont()
	{
		return this.defaultFont;
	}
	
	
	public final int childCount()
	{
		return this.children.size();
	}

	/**
	 * Casts each element to Catalog. A bad index throws from Vector.
	 */
	public final Catalog getChild(int index)
	{
		return (Catalog) this.children.elementAt(index);
	}

	public final boolean hasDefaultFont()
	{
		return this.hasDefaultFont;
	}

	public final Preferences getFocusColor()
	{
		return this.focusColor;
	}

	public final boolean hasFocusColor()
	{
		return this.hasFocusColor;
	}

	public final Attachment getFocusFont()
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
		return (ScreenConfig) ScreenConfigBuilder.newBuilder()
		.mergeFrom(in)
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

	static Preferences setDefaultColor(ScreenConfig m, Preferences val)
	{
		return m.defaultColor = val;
	}

	static boolean markHasDefaultColor(ScreenConfig m, boolean val)
	{
		return m.hasDefaultColor = true;
	}
	
	static Attachment setDefaultFont(ScreenConfig m, Attachment val)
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

	static boolean markHasDefaultFont(ScreenConfig m, boolean val)
	{
		return m.hasDefaultFont = true;
	}

	static Preferences setFocusColor(ScreenConfig m, Preferences val)
	{
		return m.focusColor = val;
	}

	static boolean markHasFocusColor(ScreenConfig m, boolean val)
	{
		return m.hasFocusColor = true;
	}

	static Attachment setFocusFont(ScreenConfig m, Attachment val)
	{
		return m.focusFont = val;
	}
}
