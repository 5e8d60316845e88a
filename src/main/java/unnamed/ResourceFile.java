package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A resource file holding themes and translation bundles. It is UTF-8 text made of sections:
 * <pre>
 * # a comment; blank lines are skipped too
 * [theme:default]
 * Label.fg=000000
 * Label.sel.bg=8E174D
 * [bundle:Affnet_en:en]
 * Send=Send
 * </pre>
 * A line "[theme:NAME]" starts a theme entry and "[bundle:NAME:LOCALE]" a translation bundle. Every
 * other line is "key=value", split at the first '='. A theme entry's bytes are what
 * UiContext.setResources reads; its keys are described there.
 */
public final class ResourceFile
{
	private final Vector themes = new Vector();
	private final Hashtable sections = new Hashtable();

	public static ResourceFile open(String path) throws IOException
	{
		InputStream in = ResourceFile.class.getResourceAsStream(path);
		if (in == null)
		{
			throw new IOException(path);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[512];
		int n;
		while ((n = in.read(buffer)) > 0)
		{
			out.write(buffer, 0, n);
		}
		in.close();
		String text = new String(out.toByteArray(), "UTF-8");
		ResourceFile file = new ResourceFile();
		StringBuffer body = null;
		Vector lines = lines(text);
		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String) lines.elementAt(i);
			if (line.startsWith("[") && line.endsWith("]"))
			{
				String name = line.substring(1, line.length() - 1);
				body = new StringBuffer();
				file.sections.put(name, body);
				if (name.startsWith("theme:"))
				{
					file.themes.addElement(name.substring(6));
				}
			}
			else if (body != null)
			{
				body.append(line).append('\n');
			}
		}
		return file;
	}

	/**
	 * The theme names, in file order.
	 */
	public String[] listEntries()
	{
		String[] names = new String[themes.size()];
		themes.copyInto(names);
		return names;
	}

	public byte[] readEntry(String theme) throws IOException
	{
		return section("theme:" + theme).getBytes();
	}

	/**
	 * The translations of a bundle: key to translated text.
	 */
	public Hashtable getBundle(String bundle, String locale) throws IOException
	{
		return parse(section("bundle:" + bundle + ":" + locale), new Hashtable());
	}

	private String section(String name) throws IOException
	{
		Object body = sections.get(name);
		if (body == null)
		{
			throw new IOException(name);
		}
		return body.toString();
	}

	/**
	 * Puts every "key=value" line of text into table and returns it.
	 */
	static Hashtable parse(String text, Hashtable table)
	{
		Vector lines = lines(text);
		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String) lines.elementAt(i);
			int split = line.indexOf('=');
			if (split > 0 && !line.startsWith("#"))
			{
				table.put(line.substring(0, split).trim(), line.substring(split + 1));
			}
		}
		return table;
	}

	private static Vector lines(String text)
	{
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length())
		{
			int end = text.indexOf('\n', start);
			if (end < 0)
			{
				end = text.length();
			}
			lines.addElement(text.substring(start, end > start && text.charAt(end - 1) == '\r' ? end - 1 : end));
			start = end + 1;
		}
		return lines;
	}
}
