package unnamed;

import java.util.Hashtable;

/**
 * The UI manager: styles by name, the look, and the translation table. AppFrame and Localizer
 * are other names of this same singleton.
 * <p>
 * Styles come from theme lines "Name.property=value", where a "Name.sel." prefix gives the
 * selected (focused) state, and "*" sets what every style starts from. A style is "*", then
 * "Name", then, when selected, "Name.sel". Properties: fg and bg (hex RRGGBB), opacity (0..255),
 * border ("thickness RRGGBB", thickness 0 for none), padding and margin ("top left bottom right"
 * or one number for all sides), font (words small, large, bold, italic).
 */
public class UiContext
{
	private static final String[] PROPERTIES = {"fg", "bg", "opacity", "border", "padding", "margin", "font"};
	/**
	 * The built-in styles: black on white, focus in blue; a theme overrides them.
	 */
	private static final String DEFAULT_THEME = "*.fg=000000\n*.bg=FFFFFF\n*.opacity=0\n"
			+ "Form.padding=2\nDialog.padding=2\nDialog.border=1 808080\n"
			+ "Title.bg=DDDDDD\nTitle.opacity=255\nTitle.padding=2\nTitle.font=bold\n"
			+ "SoftBar.bg=DDDDDD\nSoftBar.opacity=255\nSoftButton.padding=2\nSoftButton.font=bold\n"
			+ "Label.opacity=255\nLabel.padding=1\nTextArea.padding=1\n"
			+ "ListRenderer.padding=2\nListRenderer.sel.fg=FFFFFF\nListRendererFocus.bg=3060C0\nListRendererFocus.opacity=255\n"
			+ "ComboBox.opacity=255\nComboBox.border=1 808080\nComboBox.padding=1\nComboBox.sel.bg=3060C0\nComboBox.sel.fg=FFFFFF\n"
			+ "Button.bg=DDDDDD\nButton.opacity=255\nButton.border=1 808080\nButton.padding=2\nButton.sel.bg=3060C0\nButton.sel.fg=FFFFFF\n"
			+ "Progress.fg=3060C0\nProgress.opacity=255\nProgress.border=1 808080\nProgress.padding=2\nProgress.margin=2 8 2 8\n"
			+ "Scroll.margin=0 2 0 2\nScrollThumb.bg=808080\nScrollThumb.opacity=255\n";
	private static UiContext instance;
	private final Hashtable theme = ResourceFile.parse(DEFAULT_THEME, new Hashtable());
	private final LabelTrackingStyle look = new LabelTrackingStyle();
	private Hashtable translations;

	UiContext()
	{
	}

	public static synchronized UiContext getInstance()
	{
		if (instance == null)
		{
			instance = new UiContext();
		}
		return instance;
	}

	public static UiContext instance()
	{
		return getInstance();
	}

	public LabelTrackingStyle getScrollBarStyle()
	{
		return look;
	}

	public LabelTrackingStyle getNavigator()
	{
		return getScrollBarStyle();
	}

	/**
	 * A new style of the given name; unknown names get the "*" style.
	 */
	public WidgetBorder getStyle(String name, boolean selected)
	{
		WidgetBorder style = new WidgetBorder();
		apply(style, "*.");
		apply(style, name + ".");
		if (selected)
		{
			apply(style, name + ".sel.");
		}
		return style;
	}

	private void apply(WidgetBorder style, String prefix)
	{
		for (int i = 0; i < PROPERTIES.length; i++)
		{
			String value = (String) theme.get(prefix + PROPERTIES[i]);
			if (value == null)
			{
				continue;
			}
			int[] n = i == 4 || i == 5 ? numbers(value) : null;
			int space = value.indexOf(' ');
			switch (i)
			{
			case 0:
				style.setForegroundColor(Integer.parseInt(value, 16));
				break;
			case 1:
				style.setBackgroundColor(Integer.parseInt(value, 16));
				break;
			case 2:
				style.setOpacity(Integer.parseInt(value));
				break;
			case 3:
				int thickness = Integer.parseInt(space < 0 ? value : value.substring(0, space));
				style.setBorder(thickness == 0 ? null : ColorUtil.encode(thickness, Integer.parseInt(value.substring(space + 1), 16)));
				break;
			case 4:
				style.setPadding(n[0], n[2], n[1], n[3]);
				break;
			case 5:
				style.setMargin(n[1], n[0], n[3], n[2]);
				break;
			default:
				int face = (value.indexOf("bold") >= 0 ? 1 : 0) | (value.indexOf("italic") >= 0 ? 2 : 0);
				int size = value.indexOf("small") >= 0 ? 8 : value.indexOf("large") >= 0 ? 16 : 0;
				style.setFont(Font.get(0, face, size));
			}
		}
	}

	/**
	 * The space-separated decimal numbers of value, as four sides; a single number fills all.
	 */
	private static int[] numbers(String value)
	{
		int[] n = new int[4];
		int start = 0;
		for (int i = 0; i < 4; i++)
		{
			int end = value.indexOf(' ', start);
			n[i] = start > value.length() ? n[0] : Integer.parseInt(value.substring(start, end < 0 ? value.length() : end));
			start = end < 0 ? value.length() + 1 : end + 1;
		}
		return n;
	}

	/**
	 * Applies a theme entry (see ResourceFile) over the built-in styles.
	 */
	public void setResources(byte[] theme)
	{
		ResourceFile.parse(new String(theme), this.theme);
	}

	public void setLanguage(Hashtable translations)
	{
		this.translations = translations;
	}

	/**
	 * Null when no language is set.
	 */
	public Hashtable getTranslations()
	{
		return translations;
	}

	public static String localize(String text)
	{
		Hashtable table = getInstance().getTranslations();
		Object value = table == null ? null : table.get(text);
		return value == null ? text : (String) value;
	}
}
