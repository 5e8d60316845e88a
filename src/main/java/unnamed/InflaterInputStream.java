package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Pulls compressed bytes from in through buf and inflates them. Abstract because the subclass
 * supplies read().
 */
public abstract class InflaterInputStream extends InputStream {
	protected InputStream in;
	protected Inflater inflater;
	protected byte[] buf = new byte[4096];
	/**
	 * The number of valid bytes in buf.
	 */
	protected int len;

	public InflaterInputStream(InputStream in, Inflater inflater) {
		this.in = in;
		this.inflater = inflater;
	}

	/**
	 * Returns as soon as something was inflated, or -1 once the stream has ended.
	 */
	public int read(byte[] b, int off, int count) throws IOException {
		while (true) {
			int n = this.inflater.inflate(b, off, count);
			if (n > 0)
				return n;
			if (this.inflater.finished() || this.inflater.needsDictionary())
				return -1;
			if (this.inflater.needsInput()) {
				this.len = this.in.read(this.buf, 0, this.buf.length);
				if (this.len < 0)
					throw new ZipException((byte) 0);
				this.inflater.setInput(this.buf, 0, this.len);
			}
		}
	}

	public void close() throws IOException {
		this.in.close();
	}
}
