package unnamed;

import java.io.IOException;

/**
 * Bad signature, checksum or size, or the input ends inside a header or inside entry data.
 */
public final class ZipException extends IOException {

	/**
	 * The byte carries nothing.
	 */
	public ZipException(byte unused) {
	}
}
