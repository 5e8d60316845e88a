/*
 * Finds and parses a screen template resource for a name, then gives access to its parts. Each
 * getter returns null, or 0 for the count, when loading failed. The constructor lowercases the
 * name, picks the resource name and loads at once, so the getters work right after construction.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;

public final class TemplateLoader
{
	private final RecordStoreUtil bundle = new RecordStoreUtil();
	private ScreenConfig template;
	private String resourceName;
	
	public TemplateLoader(String name)
	{
		name = name.toLowerCase();
		Hashtable map = this.bundle.readTable("HashtableName");
		
		// long names may be mapped to another resource name; otherwise "_ts" is appended
		String s;
		// "mainmenuscreen" has 14 characters, so it is looked up in the table. When it is absent,
		// and for a short name such as "home", the resource is the name plus "_ts", as in
		// "home_ts".
		if ((name.length() > 12) && ((s = (String) map.get(name)) != null))
		{
			resourceName = s;
		}
		else
		{
			resourceName = name + "_ts";
		}
		
		load();
	}
	
	private boolean load()
	{
		ByteArrayInputStream in = null;
		try
		{
			byte[] data = RecordStoreUtil.readBytes(this.resourceName);
			in = new ByteArrayInputStream(data);
			// Any failure in reading or parsing leaves template null and returns false.
			this.template = ScreenConfig.parse(in);
		}
		catch (Exception e)		 { return false; }
		finally
		{
			if (null != in)
			{
				try						{ in.close();	} 
				catch (Exception e)		{ 				}
			}
		}
			
		return true;
	}
	
	public final String getName()
	{
		if (null != this.template)
			return this.template.getName();
		else
			return null;
	}
	
	public final Preferences getHeaderImage()
	{
		if (null != this.template)
			return this.template.getHeaderImage();
		else
			return null;
	}
	
	public final Catalog getChild(int index)
	{
		// A count of 0 covers both a failed load and an empty child list; an index out of range
		// still throws from the Vector.
		if (getChildCount() > 0)
			return this.template.getChild(index);
		else
			return null;
	}
	
	public final int getChildCount()
	{
		if (null != this.template)
			return this.template.childCount();
		else
			return 0;
	}
	
	public final Preferences getFooterImage()
	{
		if (null != this.template)
			return this.template.getFooterImage();
		else
			return null;
	}
	
	public final Attachment getHeaderText()
	{
		if (null != this.template)
			return this.template.getHeaderText();
		else
			return null;
	}
	
	public final Attachment getFooterText()
	{
		if (null != this.template)
			return this.template.getFooterText();
		else
			return null;
	}
}
