package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Parses page markup into page elements: &lt;box ...&gt; gives a ResourceInfo, &lt;/box&gt; the
 * String that closes it, text (inside &lt;text ...&gt; or bare) an ImageNode, and &lt;img .../&gt;
 * a SettingsRecord. Attribute values are in double quotes; other tags are ignored.
 */
public final class LayoutParser
{
	private final Vector elements;

	public LayoutParser(Vector elements)
	{
		this.elements = elements;
	}

	/**
	 * Archive pages name their images by entry name, so long names are mapped to the record names
	 * the loader stored them under.
	 */
	public final void parse(InputStream input, String outputKey, boolean fromArchive) throws IOException
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] block = new byte[256];
		for (int count; (count = input.read(block)) != -1;)
			bytes.write(block, 0, count);
		String page = new String(bytes.toByteArray(), "UTF-8");
		elements.removeAllElements();
		String textTag = "";
		int pos = 0;
		while (pos < page.length())
		{
			int start = page.indexOf('<', pos);
			if (start < 0)
				start = page.length();
			String text = collapse(page.substring(pos, start)).trim();
			if (text.length() > 0)
			{
				ImageNode run = new ImageNode();
				run.text = text;
				run.colorText = attribute(textTag, "color");
				run.alignText = attribute(textTag, "align");
				String pad = attribute(textTag, "pad") + " ";
				run.topPadText = pad.substring(0, pad.indexOf(' '));
				run.bottomPadText = pad.substring(pad.indexOf(' ') + 1).trim();
				run.sizeText = attribute(textTag, "size");
				run.styleText = attribute(textTag, "style");
				run.weightText = attribute(textTag, "weight");
				elements.addElement(run);
			}
			if (start == page.length())
				break;
			pos = page.indexOf('>', start) + 1;
			String tag = collapse(page.substring(start + 1, pos - 1)) + " ";
			if (tag.startsWith("box "))
			{
				ResourceInfo box = new ResourceInfo();
				box.align = attribute(tag, "align");
				if (box.align.length() == 0)
					box.align = "center";
				box.scroll = attribute(tag, "scroll");
				box.border = attribute(tag, "border");
				box.corner = attribute(tag, "corner");
				box.margin = attribute(tag, "margin");
				elements.addElement(box);
			}
			else if (tag.startsWith("/box"))
				elements.addElement("");
			else if (tag.startsWith("text "))
				textTag = tag;
			else if (tag.startsWith("/text"))
				textTag = "";
			else if (tag.startsWith("img "))
			{
				SettingsRecord image = new SettingsRecord();
				image.src = attribute(tag, "src").toLowerCase();
				if (fromArchive)
					image.src = AppUtils.resolveAlias(image.src, AppState.shortNameTable);
				image.margin = attribute(tag, "margin");
				image.place = attribute(tag, "place");
				if (image.place.length() == 0)
					image.place = "center";
				image.maxWidth = size(attribute(tag, "maxw"));
				image.maxHeight = size(attribute(tag, "maxh"));
				image.lineBreak = attribute(tag, "br").equals("1");
				elements.addElement(image);
			}
		}
	}

	public final Vector getElements()
	{
		return elements;
	}

	/**
	 * Each run of white space becomes one space.
	 */
	private static String collapse(String text)
	{
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i) <= ' ' ? ' ' : text.charAt(i);
			if (c != ' ' || result.length() == 0 || result.charAt(result.length() - 1) != ' ')
				result.append(c);
		}
		return result.toString();
	}

	/**
	 * The value of name="value" in a collapsed tag, or "" when absent.
	 */
	private static String attribute(String tag, String name)
	{
		int start = tag.indexOf(" " + name + "=\"");
		if (start < 0)
			return "";
		start += name.length() + 3;
		return tag.substring(start, tag.indexOf('"', start)).trim();
	}

	private static int size(String value)
	{
		return value.length() == 0 ? Integer.MIN_VALUE : LayoutEngine.parseSize(value, 0);
	}
}
