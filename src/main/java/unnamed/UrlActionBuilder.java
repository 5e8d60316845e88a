/*
 * Builds a UrlAction message, either by merging from another message or by reading tagged fields
 * from a coded stream. Both paths store the name through setName, which also marks it present.
 * build hands the message over once and throws on any later call.
 */
package unnamed;

import java.io.IOException;

public final class UrlActionBuilder extends AbstractBuilder
{

	private DefaultSettings message;

	private UrlActionBuilder()
	{
	}

	static UrlActionBuilder newBuilder()
	{
		UrlActionBuilder builder = new UrlActionBuilder();
		builder.message = new UrlAction();
		return builder;
	}

	protected final GeneratedMessage getMessage()
	{
		return this.message;
	}

	public final Product build()
	{
		if (this.message == null)
		{
			throw new IllegalStateException(
					"build() has already been called on this Builder.");
		}

		DefaultSettings built = this.message;
		this.message = null;
		return built;
	}

	public final GenericBuilder mergeFrom(GeneratedMessage other)
	{
		// Merging the default instance changes nothing.
		if (other == DefaultSettings.getDefault())
			return this;

		DefaultSettings um = (DefaultSettings) other;
		if (um.isPresent())
		{
			setName(um.getName());
		}

		return this;
	}

	public final GenericBuilder mergeFrom(CodedInput in,
			Registry extensionRegistry) throws IOException
	{
		while (true)
		{
			// Tag 0 ends the input, and tag 10 is field 1 as a length-delimited string.
			// parseUnknownField skips other tags, and a false result from it stops reading.
			int tag = in.readTag();

			switch (tag)
			{
				case 0:
				{
					return this;
				}

				case 10:
				{
					setName(in.readString());
					break;
				}

				default:
				{
					if (!parseUnknownField(in, tag))
					{
						return this;
					}
				}
			}
		}
	}
	
	private UrlActionBuilder setName(String val)
	{
		DefaultSettings.setName(this.message, val);
		DefaultSettings.setPresent(this.message, true);
		return this;
	}
}
