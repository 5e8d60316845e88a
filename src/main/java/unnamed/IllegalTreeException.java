package unnamed;

/**
 * Unchecked, because it is thrown from the static initializer of InflaterHuffmanTree.
 */
public final class IllegalTreeException extends RuntimeException {

	public IllegalTreeException(String message) {
		super(message);
	}
}
