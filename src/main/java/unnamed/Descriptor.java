package unnamed;

/**
 * Builder handle of ModuleInfo. No content refers to ModuleInfo, so nothing is parsed into it.
 */
public final class Descriptor
{
	private Descriptor()
	{
	}

	static Descriptor newBuilder()
	{
		return new Descriptor();
	}
}
