package unnamed;

import java.util.Vector;

/**
 * Action type 2: a list of Attachments (field 1, repeated), built by ItemVectorBuilder.
 */
public final class ItemVector extends GeneratedMessage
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

	void addItem(Attachment attachment)
	{
		values.addElement(attachment);
	}
}
