package unnamed;

import java.io.IOException;

/**
 * Corrupt deflate data. Checked, so it passes up through read() as an IOException.
 */
public final class InflateException extends IOException {

	public InflateException() {
	}

	/**
	 * The byte carries nothing.
	 */
	public InflateException(byte unused) {
	}
}
