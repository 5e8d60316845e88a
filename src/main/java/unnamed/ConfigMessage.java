/*
 * Message with five optional fields (label, hint, start index, count and limit), each paired with
 * a flag telling whether it was set. Fields default to an empty string or zero with flags false,
 * so the flags tell an explicit zero apart from an unset one. The package-level static setters and
 * mark methods let a builder fill a fresh instance, and each setter returns the value it stored.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessage {
	/**
	 * Shared instance returned by getDefault, with every field unset.
	 */
	private static final ConfigMessage DEFAULT = new ConfigMessage((byte) 0);
	private boolean hasLabel;
	private String label = "";
	private boolean hasHint;
	private String hint = "";
	private boolean hasStartIndex;
	private int startIndex = 0;
	private boolean hasCount;
	private int count = 0;
	private boolean hasLimit;
	private int limit = 0;

	private ConfigMessage(byte marker) {
	}

	public static ConfigMessage getDefault() {
		return DEFAULT;
	}

	public final boolean hasLabel() {
		return hasLabel;
	}

	public final String getLabel() {
		return this.label;
	}

	public final boolean hasHint() {
		return hasHint;
	}

	public final String getHint() {
		return this.hint;
	}

	public final boolean hasStartIndex() {
		return hasStartIndex;
	}

	public final int getStartIndex() {
		return this.startIndex;
	}

	public final boolean hasCount() {
		return hasCount;
	}

	public final int getCount() {
		return this.count;
	}

	public final boolean hasLimit() {
		return hasLimit;
	}

	public final int getLimit() {
		return this.limit;
	}

	/**
	 * No field is required, so any instance counts as complete.
	 */
	public final boolean isReady() {
		return true;
	}

	public static EventBuilder newBuilder() {
		return EventBuilder.create();
	}

	ConfigMessage() {
		this((byte) 0);
	}

	/**
	 * Stores the label but leaves hasLabel alone; markLabelSet must also be called for hasLabel to
	 * report it.
	 */
	static String setLabel(ConfigMessage message, String value) {
		message.label = value;
		return value;
	}

	/**
	 * Sets the label flag to true and returns true, whatever value is passed.
	 */
	static boolean markLabelSet(ConfigMessage message, boolean value) {
		message.hasLabel = true;
		return true;
	}

	static String setHint(ConfigMessage message, String value) {
		message.hint = value;
		return value;
	}

	static boolean markHintSet(ConfigMessage message, boolean value) {
		message.hasHint = true;
		return true;
	}

	static int setStartIndex(ConfigMessage message, int value) {
		message.startIndex = value;
		return value;
	}

	static boolean markStartIndexSet(ConfigMessage message, boolean value) {
		message.hasStartIndex = true;
		return true;
	}

	static int setCount(ConfigMessage message, int value) {
		message.count = value;
		return value;
	}

	static boolean markCountSet(ConfigMessage message, boolean value) {
		message.hasCount = true;
		return true;
	}

	static int setLimit(ConfigMessage message, int value) {
		message.limit = value;
		return value;
	}

	static boolean markLimitSet(ConfigMessage message, boolean value) {
		message.hasLimit = true;
		return true;
	}
}
