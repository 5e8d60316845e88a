package unnamed;

/**
 * The 32 KiB LZ77 window. Decoded bytes wait here until copyOutput hands them out, and stay
 * there as history for later back-references until they are overwritten.
 */
final class OutputWindow {
	private static final int SIZE = 32768;
	private static final int MASK = SIZE - 1;
	private byte[] window = new byte[SIZE];
	private int end;
	private int filled;

	public final void write(int value) {
		this.window[this.end++] = (byte) value;
		this.end &= MASK;
		++this.filled;
	}

	/**
	 * Copies length bytes from distance back. Byte by byte, so an overlapping copy repeats what it
	 * has just written: distance 1 repeats the last byte.
	 */
	public final void repeat(int length, int distance) {
		int from = this.end - distance;
		this.filled += length;
		while (length-- > 0) {
			this.window[this.end] = this.window[from++ & MASK];
			this.end = this.end + 1 & MASK;
		}
	}

	/**
	 * Copies raw bytes of a stored block: at most len, the free space and the input bytes.
	 */
	public final int copyStored(BitInput input, int len) {
		len = Math.min(Math.min(len, SIZE - this.filled), input.getAvailable());
		int count = input.copyBytes(this.window, this.end, Math.min(len, SIZE - this.end));
		if (count < len)
			count += input.copyBytes(this.window, 0, len - count);
		this.end = this.end + count & MASK;
		this.filled += count;
		return count;
	}

	/**
	 * Hands out the oldest pending bytes and returns how many.
	 */
	public final int copyOutput(byte[] output, int offset, int len) {
		if (len > this.filled)
			len = this.filled;
		int from = this.end - this.filled & MASK;
		int first = Math.min(len, SIZE - from);
		System.arraycopy(this.window, from, output, offset, first);
		System.arraycopy(this.window, 0, output, offset + first, len - first);
		this.filled -= len;
		return len;
	}

	public final int getAvailable() {
		return this.filled;
	}

	public final int getFreeSpace() {
		return SIZE - this.filled;
	}

	public final void reset() {
		this.filled = this.end = 0;
	}
}
