/*
 * Abstract GeneratedMessage subtype that adds no members of its own.
 */
package unnamed;

public abstract class Message3 extends GeneratedMessage
{
}
