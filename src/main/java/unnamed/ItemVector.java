package unnamed;

import java.util.Vector;

/**
 * Action type 2: a list of Attachments (field 1, repeated), built by ListBuilder2.
 */
public final class ItemVector extends Message2
{
	private Vector values = new Vector();

	ItemVector()
	{
	}

	/**
	 * The live vector of Attachments.
	 */
	public final Vector getValues()
	{
		return values;
	}

	void setValues(Vector values)
	{
		this.values = values;
	}

	void addItems(Attachment attachment)
	{
		values.addElement(attachment);
	}
}
