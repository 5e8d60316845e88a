package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads update.txt: one file name per line; lines are trimmed and blank ones skipped.
 */
public final class UpdateParser
{
	public static Vector parse(InputStream in) throws IOException
	{
		Vector names = new Vector();
		StringBuffer line = new StringBuffer();
		int ch;
		do
		{
			ch = in.read();
			if (ch == '\n' || ch == -1)
			{
				String name = line.toString().trim();
				if (name.length() > 0)
				{
					names.addElement(name);
				}
				line.setLength(0);
			}
			else
			{
				line.append((char) ch);
			}
		}
		while (ch != -1);
		return names;
	}
}
