/*
 * Holds four optional fields plus a bitmask of which were set. Package-level static setters let a
 * builder fill an instance. Each has* method tests one bit, which separates a field never read
 * from one read with its default value (empty string or 0).
 */
package unnamed;

/**
 * Field 12 of SettingsMessage: 1 name, 2 description (strings), 3 start, 4 end (ints), each with a
 * presence flag. SettingsBuilder builds it.
 */
public final class ListValue extends GeneratedMessage
{
	/**
	 * Empty strings, zero ints and no presence bits set.
	 */
	private static final ListValue defaultInstance = new ListValue();
	private String name = "";
	private String description = "";
	private int start;
	private int end;
	/**
	 * Bit 1 is name, 2 description, 4 start, 8 end; for example, name and end set gives 9.
	 */
	private int present;

	ListValue()
	{
	}

	public static ListValue getDefaultInstance()
	{
		return defaultInstance;
	}

	public static SettingsBuilder newBuilder()
	{
		return SettingsBuilder.create();
	}

	public final boolean hasName() { return (present & 1) != 0; }
	public final String getName() { return name; }
	public final boolean hasDescription() { return (present & 2) != 0; }
	public final String getDescription() { return description; }
	public final boolean hasStart() { return (present & 4) != 0; }
	public final int getStart() { return start; }
	public final boolean hasEnd() { return (present & 8) != 0; }
	public final int getEnd() { return end; }

	/**
	 * Each setter stores only the value, and the matching mark* method sets the bit, so a builder
	 * calls both before has* reports true.
	 */
	static String setName(ListValue m, String v) { return m.name = v; }
	static boolean markNameSet(ListValue m, boolean v) { m.present |= 1; return true; }
	static String setDescription(ListValue m, String v) { return m.description = v; }
	static boolean markDescriptionSet(ListValue m, boolean v) { m.present |= 2; return true; }
	static int setStart(ListValue m, int v) { return m.start = v; }
	static boolean markStartSet(ListValue m, boolean v) { m.present |= 4; return true; }
	static int setEnd(ListValue m, int v) { return m.end = v; }
	static boolean markEndSet(ListValue m, boolean v) { m.present |= 8; return true; }
}
