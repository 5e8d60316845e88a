package unnamed;

/**
 * Extension registry passed through every mergeFrom. No message has extensions.
 */
public final class Registry
{
	static final Registry EMPTY = new Registry();
}
