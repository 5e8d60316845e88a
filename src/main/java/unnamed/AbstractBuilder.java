package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the builders. A builder overrides build or buildPartial; each falls back on the other.
 * The older builders override mergeFrom(CodedInput, Registry) and skip unknown fields through one
 * of the five skip names; the newer ones override readField only.
 */
public abstract class AbstractBuilder implements GenericBuilder
{
	public Product build()
	{
		return buildPartial();
	}

	public Product buildPartial()
	{
		return build();
	}

	/**
	 * Parses a whole stream (one top-level message, ending at end of input) into this builder.
	 */
	public GenericBuilder mergeFrom(InputStream in) throws IOException
	{
		CodedInput input = new CodedInput(in);
		mergeFrom(input, Registry.EMPTY);
		input.checkLastTagWas(0);
		return this;
	}

	public GenericBuilder mergeFrom(CodedInput input, Registry registry) throws IOException
	{
		int tag;
		while ((tag = input.readTag()) != 0 && readField(input, registry, tag))
		{
		}
		return this;
	}

	/**
	 * Reads the field of one tag; false stops the merge (end-group tag). Unknown fields are skipped.
	 */
	protected boolean readField(CodedInput input, Registry registry, int tag) throws IOException
	{
		return input.skipField(tag);
	}

	/**
	 * Reads one length-delimited sub-message into builder and returns what it builds.
	 */
	static Product read(CodedInput input, GenericBuilder builder, Registry registry) throws IOException
	{
		input.readMessage(builder, registry);
		return builder.build();
	}

	protected boolean parseUnknownField(CodedInput input, int tag) throws IOException
	{
		return input.skipField(tag);
	}

	protected boolean parseUnknown(CodedInput input, int tag) throws IOException
	{
		return input.skipField(tag);
	}

	protected boolean mergeField(CodedInput input, int tag) throws IOException
	{
		return input.skipField(tag);
	}

	protected boolean skipUnknownField(CodedInput input, int tag) throws IOException
	{
		return input.skipField(tag);
	}

	protected boolean mergeUnknown(CodedInput input, int tag) throws IOException
	{
		return input.skipField(tag);
	}
}
