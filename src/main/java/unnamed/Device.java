package unnamed;

/**
 * Device-dependent settings.
 */
public final class Device
{
	/** Text alignment of the splash texts: 0 left, 1 centre, 2 right. */
	public static int ALIGNMENT = 1;
	public static Font defaultFont = Fonts.defaultFont;
	public static Font labelStyle = Font.get(javax.microedition.lcdui.Font.FACE_SYSTEM,
			javax.microedition.lcdui.Font.STYLE_PLAIN, javax.microedition.lcdui.Font.SIZE_SMALL);
	public static Font valueStyle = Font.get(javax.microedition.lcdui.Font.FACE_SYSTEM,
			javax.microedition.lcdui.Font.STYLE_BOLD, javax.microedition.lcdui.Font.SIZE_SMALL);
	/** The phone model for URLs: characters other than letters, digits, '.', '-' and '_' become '_'. */
	public static String model = urlSafe(System.getProperty("microedition.platform"));

	private static String urlSafe(String text)
	{
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; text != null && i < text.length(); i++)
		{
			char c = text.charAt(i);
			boolean safe = (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')
					|| c == '.' || c == '-' || c == '_';
			buffer.append(safe ? c : '_');
		}
		return buffer.toString();
	}
}
