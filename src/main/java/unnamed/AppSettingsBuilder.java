/*
 * Fills one AppSettings from tagged input or from another AppSettings, pairing each stored value
 * with a flag that marks it as set.
 */
package unnamed;

import java.io.IOException;

/**
 * Builds an AppSettings: 1 count (int), 2 title, 3 debug (bool).
 */
public final class AppSettingsBuilder extends AbstractBuilder
{
	private final AppSettings message = new AppSettings();

	private AppSettingsBuilder()
	{
	}

	static AppSettingsBuilder create()
	{
		return new AppSettingsBuilder();
	}

	public Product build()
	{
		return message;
	}

	/**
	 * Copies the fields that are set in other.
	 */
	void mergeWith(AppSettings other)
	{
		// Only values whose flag is up are copied, so the unset fields of other leave this message
		// unchanged.
		if (other.isLoaded())
		{
			setCount(other.getCount());
		}
		if (other.isReady())
		{
			setTitle(other.getTitle());
		}
		if (other.isActive())
		{
			setDebug(other.isDebug());
		}
	}

	/**
	 * Each setter writes the value and then raises its flag; mergeWith relies on that pairing.
	 */
	private void setCount(int count)
	{
		AppSettings.setCount(message, count);
		AppSettings.setLoaded(message, true);
	}

	private void setTitle(String title)
	{
		AppSettings.setTitle(message, title);
		AppSettings.setReady(message, true);
	}

	private void setDebug(boolean debug)
	{
		AppSettings.setDebug(message, debug);
		AppSettings.setActive(message, true);
	}

	protected boolean readField(CodedInput input, Registry registry, int tag) throws IOException
	{
		switch (tag)
		{
			// Tag 8 is field 1 varint, 18 is field 2 length-delimited, and 24 is field 3 varint.
			case 8:
				setCount(input.readInt32());
				return true;
			case 18:
				setTitle(input.readString());
				return true;
			case 24:
				setDebug(input.readBool());
				return true;
			default:
				return super.readField(input, registry, tag);
		}
	}
}
