/*
 * A parsed screen layout message: a name, header and footer images and texts, and a vector of
 * child entries read back as Catalog objects. parse passes the stream to a builder, which fills
 * the fields through the package-level static setters and adds children to the live vector
 * returned by childrenOf. Each mark method sets its has-flag to true whatever argument it gets. A
 * new object starts with an empty name, Preferences.getInstance() for both images, new Attachment
 * objects for both texts and an empty child vector.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class ScreenConfig extends GeneratedMessage
{

	private String name;
	private boolean hasName;
	private Preferences headerImage;
	private boolean hasHeaderImage;
	private Attachment headerText;
	private Vector children;
	private boolean hasHeaderText;
	private Preferences footerImage;
	private boolean hasFooterImage;
	private Attachment footerText;
	
	static
	{
		// Builds one instance when the class loads and keeps no reference to it.
		new ScreenConfig();
	}

	
	ScreenConfig()
	{
		this.name = "";
		this.headerImage=Preferences.getInstance();
		this.headerText=new Attachment();
		this.children=new Vector();
		this.footerImage=Preferences.getInstance();
		this.footerText=new Attachment();
	}
	
	
	
	public final String getName()
	{
		return this.name;
	}

	public final boolean hasName()
	{
		return this.hasName;
	}

	public final Preferences getHeaderImage()
	{
		return this.headerImage;
	}

	public final boolean hasHeaderImage()
	{
		return this.hasHeaderImage;
	}
		
	public final Attachment getHeaderText()
	{
		return this.headerText;
	}
	
	
	public final int childCount()
	{
		// childrenOf returns this same vector, so entries the builder adds through it are counted
		// here.
		return this.children.size();
	}

	/**
	 * Casts each element to Catalog. A bad index throws from Vector.
	 */
	public final Catalog getChild(int index)
	{
		return (Catalog) this.children.elementAt(index);
	}

	public final boolean hasHeaderText()
	{
		return this.hasHeaderText;
	}

	public final Preferences getFooterImage()
	{
		return this.footerImage;
	}

	public final boolean hasFooterImage()
	{
		return this.hasFooterImage;
	}

	public final Attachment getFooterText()
	{
		return this.footerText;
	}
	
	public final boolean isInitialized()
	{
		return true;
	}

	public static ScreenConfig parse(InputStream in) throws IOException
	{
		// An IOException while reading reaches the caller; the built result is cast to
		// ScreenConfig.
		return (ScreenConfig) ScreenConfigBuilder.newBuilder()
		.mergeFrom(in)
		.build();
	}

	static String setName(ScreenConfig m, String val)
	{
		return m.name = val;
	}

	static boolean markHasName(ScreenConfig m, boolean val)
	{
		return m.hasName = true;
	}

	static Preferences setHeaderImage(ScreenConfig m, Preferences val)
	{
		return m.headerImage = val;
	}

	static boolean markHasHeaderImage(ScreenConfig m, boolean val)
	{
		return m.hasHeaderImage = true;
	}
	
	static Attachment setHeaderText(ScreenConfig m, Attachment val)
	{
		return m.headerText = val;
	}

	static Vector childrenOf(ScreenConfig m)
	{
		return m.children;
	}

	static boolean markHasHeaderText(ScreenConfig m, boolean val)
	{
		return m.hasHeaderText = true;
	}

	static Preferences setFooterImage(ScreenConfig m, Preferences val)
	{
		return m.footerImage = val;
	}

	static boolean markHasFooterImage(ScreenConfig m, boolean val)
	{
		return m.hasFooterImage = true;
	}

	static Attachment setFooterText(ScreenConfig m, Attachment val)
	{
		return m.footerText = val;
	}
}
