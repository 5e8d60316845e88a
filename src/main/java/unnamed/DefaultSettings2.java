package unnamed;

/**
 * Action type 1: one AdSettings (field 1, the reader page); isEnabled/isValid is its presence flag.
 */
public final class DefaultSettings2 extends Message2
{
	private static final DefaultSettings2 defaultInstance = new DefaultSettings2();
	private AdSettings settings = AdSettings.getDefaultInstance();
	private boolean enabled;

	DefaultSettings2()
	{
	}

	public static DefaultSettings2 getInstance()
	{
		return defaultInstance;
	}

	public static MessageListBuilder newBuilder()
	{
		return MessageListBuilder.newBuilder();
	}

	public final boolean isEnabled()
	{
		return enabled;
	}

	public final boolean isValid()
	{
		return isEnabled();
	}

	public final AdSettings getSettings()
	{
		return settings;
	}

	public final AdSettings getMenuItem()
	{
		return getSettings();
	}

	static AdSettings setSettings(DefaultSettings2 m, AdSettings v) { return m.settings = v; }
	static boolean setEnabled(DefaultSettings2 m, boolean v) { return m.enabled = true; }
}
