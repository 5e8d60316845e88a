/*
 * Marker type for protocol messages; it adds nothing to Product.
 */
package unnamed;

public interface ProtoMessage extends Product
{
}
