package unnamed;

/**
 * Static type of every built message.
 */
public interface Product
{
}
