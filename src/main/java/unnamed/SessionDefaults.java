/*
 * Fills a fresh SessionInfo as readField is handed each tag; tags it does not know go to the base
 * class.
 */
package unnamed;

import java.io.IOException;

/**
 * Builds a SessionInfo (a reader command): 1 title, 2 ActionCommand (repeated).
 */
public final class SessionDefaults extends AbstractBuilder
{
	private final SessionInfo message = new SessionInfo();

	private SessionDefaults()
	{
	}

	/**
	 * A new builder on each call.
	 */
	static SessionDefaults getInstance()
	{
		return new SessionDefaults();
	}

	/**
	 * Returns the same message on every call, so later reads still change a result already built.
	 */
	public Product build()
	{
		return message;
	}

	protected boolean readField(CodedInput input, Registry registry, int tag) throws IOException
	{
		switch (tag)
		{
			// Tag 10 is field 1 as a length-delimited string; setLoaded marks the title as
			// present.
			case 10:
				message.setTitle(input.readString());
				message.setLoaded(true);
				return true;
			// Each tag 18 appends one new ActionCommand, so repeats are never merged.
			case 18:
				message.getItems().addElement(read(input, ActionCommand.newBuilder(), registry));
				return true;
			default:
				return super.readField(input, registry, tag);
		}
	}
}
