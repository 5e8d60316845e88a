/*
 * Holds one reader-page AdSettings, shared through a single default instance; builders fill its
 * fields through the static package-level setters.
 */
package unnamed;

/**
 * Action type 1: one AdSettings (field 1, the reader page); isEnabled/isValid is its presence flag.
 */
public final class ReaderAction extends GeneratedMessage
{
	/**
	 * Every getInstance call returns this one shared object.
	 */
	private static final ReaderAction defaultInstance = new ReaderAction();
	private AdSettings settings = AdSettings.getDefaultInstance();
	private boolean enabled;

	ReaderAction()
	{
	}

	public static ReaderAction getInstance()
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

	/**
	 * Static setters let a builder fill a message while callers outside the package only see the
	 * getters.
	 */
	static AdSettings setSettings(ReaderAction m, AdSettings v) { return m.settings = v; }
	static boolean setEnabled(ReaderAction m, boolean v) { return m.enabled = true; }
}
