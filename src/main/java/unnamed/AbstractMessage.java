/*
 * An empty abstract base for message types implementing ProtoMessage.
 */
package unnamed;

public abstract class AbstractMessage implements ProtoMessage
{
}
