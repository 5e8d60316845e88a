/*
 * Message holding a count, a nested AppSettings, a ListValue of extras and three presence flags,
 * each field starting at its default. The static package-level setters let a builder write the
 * fields directly; each returns the value it stored. isInitialized checks only the first flag, so
 * a message counts as complete once setFlagOne has been called.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessage {
	private boolean hasFlagOne;
	private int count = 0;
	private boolean hasFlagTwo;
	private AppSettings nested = AppSettings.getInstance();
	private boolean hasFlagThree;
	private ListValue extras = ListValue.getDefaultInstance();

	static {
		new SettingsMessage((byte) 0);
	}

	private SettingsMessage(byte marker) {
	}

	public final int getCount() {
		return this.count;
	}

	public final boolean getFlagTwo() {
		return this.hasFlagTwo;
	}

	public final AppSettings getNested() {
		return this.nested;
	}

	public final boolean getFlagThree() {
		return this.hasFlagThree;
	}

	public final ListValue getExtras() {
		return this.extras;
	}

	/**
	 * Neither the count nor the nested values are checked; only hasFlagOne matters.
	 */
	public final boolean isInitialized() {
		if (!this.hasFlagOne) {
			return false;
		}
		return true;
	}

	public static SettingsMessageBuilder newBuilder() {
		return SettingsMessageBuilder.create();
	}

	SettingsMessage() {
		this((byte) 0);
	}

	/**
	 * The setters return what they stored, so a caller can assign and use the value in one
	 * expression.
	 */
	static int setCount(SettingsMessage message, int count) {
		message.count = count;
		return count;
	}

	// The passed value is ignored; the flag is always set
	static boolean setFlagOne(SettingsMessage message, boolean value) {
		message.hasFlagOne = true;
		return true;
	}

	static AppSettings setNested(SettingsMessage message, AppSettings nested) {
		message.nested = nested;
		return nested;
	}

	/**
	 * As with flag one, calling this records the flag as present no matter which boolean is
	 * passed.
	 */
	static boolean setFlagTwo(SettingsMessage message, boolean value) {
		message.hasFlagTwo = true;
		return true;
	}

	static ListValue setExtras(SettingsMessage message, ListValue extras) {
		message.extras = extras;
		return extras;
	}

	static boolean setFlagThree(SettingsMessage message, boolean value) {
		message.hasFlagThree = true;
		return true;
	}
}
