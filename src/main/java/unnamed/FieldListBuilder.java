/*
 * Fills one AdSettings from tagged input: readField maps each tag to a setter or to the item list
 * and passes any other tag to the base class. Each string setter stores the value and also sets
 * that field's presence flag. The message is created with the builder and never replaced.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Builds an AdSettings: 1 title, 2 url, 3 body, 4 SessionInfo (repeated).
 */
public final class FieldListBuilder extends AbstractBuilder
{
	private final AdSettings message = new AdSettings();

	private FieldListBuilder()
	{
	}

	static FieldListBuilder newBuilder()
	{
		return new FieldListBuilder();
	}

	/**
	 * Returns the same object on every call, so setters called after build() still change the
	 * message already handed out.
	 */
	public Product build()
	{
		return message;
	}

	void setTitle(String title)
	{
		AdSettings.setTitle(message, title);
		AdSettings.markTitleSet(message, true);
	}

	void setUrl(String url)
	{
		AdSettings.setUrl(message, url);
		AdSettings.markUrlSet(message, true);
	}

	void setBody(String body)
	{
		AdSettings.setBody(message, body);
		AdSettings.markBodySet(message, true);
	}

	/**
	 * Replaces the whole vector and sets no presence flag, unlike the three string setters.
	 */
	void setItems(Vector items)
	{
		AdSettings.setItems(message, items);
	}

	protected boolean readField(CodedInput input, Registry registry, int tag) throws IOException
	{
		switch (tag)
		{
			// A tag is the field number times 8 plus the wire type, here 2 (length-delimited): 10
			// is field 1, 18 is field 2, 26 is field 3 and 34 is field 4.
			case 10:
				setTitle(input.readString());
				return true;
			case 18:
				setUrl(input.readString());
				return true;
			case 26:
				setBody(input.readString());
				return true;
			case 34:
				// Each tag-34 entry appends one SessionInfo to the live item vector, so repeated
				// entries pile up in input order.
				AdSettings.itemsOf(message).addElement(read(input, SessionInfo.defaultInstance(), registry));
				return true;
			default:
				return super.readField(input, registry, tag);
		}
	}
}
