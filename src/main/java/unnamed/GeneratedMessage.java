package unnamed;

/**
 * Base of the generated-style messages; AbstractMessage and Message3 are the same thing.
 */
public abstract class GeneratedMessage extends AbstractMessage
{
}
