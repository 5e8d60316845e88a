package unnamed;

/**
 * One styled text line of an Attachment: field 1 style name, field 2 text (required). ValueBuilder
 * builds it.
 */
public final class Cell extends GeneratedMessage
{
	private String styleName = "";
	private String value = "";
	private boolean ready;

	Cell()
	{
	}

	public final String getStyleName()
	{
		return styleName;
	}

	public final String getValue()
	{
		return value;
	}

	public final String getText()
	{
		return value;
	}

	static String setStyleName(Cell cell, String v) { return cell.styleName = v; }
	static String setValue(Cell cell, String v) { return cell.value = v; }
	static boolean setReady(Cell cell, boolean v) { return cell.ready = true; }
}
