package unnamed;

/**
 * Reads bits least significant first from the caller's array, which is kept, not copied. Bytes
 * move into the bit buffer only as peekBits needs them, so the unread bytes are always the tail
 * of the array plus the whole bytes still buffered.
 */
final class BitInput {
	private byte[] input;
	private int start;
	private int end;
	private int buffer;
	private int bitCount;

	/**
	 * Returns the next n bits (n <= 16) without consuming them, or -1 when fewer are left.
	 */
	public final int peekBits(int n) {
		while (this.bitCount < n) {
			if (this.start == this.end)
				return -1;
			this.buffer |= (this.input[this.start++] & 0xff) << this.bitCount;
			this.bitCount += 8;
		}
		return this.buffer & (1 << n) - 1;
	}

	public final void dropBits(int n) {
		this.buffer >>>= n;
		this.bitCount -= n;
	}

	public final void skipBits(int n) {
		dropBits(n);
	}

	/**
	 * The number of bits now in the buffer.
	 */
	public final int getBitCount() {
		return this.bitCount;
	}

	/**
	 * The number of unread whole bytes.
	 */
	public final int getAvailable() {
		return this.end - this.start + (this.bitCount >> 3);
	}

	public final void skipToByteBoundary() {
		dropBits(this.bitCount & 7);
	}

	public final boolean needsInput() {
		return this.start == this.end;
	}

	public final void reset() {
		this.start = this.end = this.buffer = this.bitCount = 0;
	}

	public final void setInput(byte[] buf, int off, int len) {
		this.input = buf;
		this.start = off;
		this.end = off + len;
	}

	/**
	 * Copies up to len bytes from a byte boundary, buffered bytes first, and returns the count.
	 */
	final int copyBytes(byte[] output, int offset, int len) {
		int count = 0;
		while (this.bitCount > 0 && count < len) {
			output[offset + count++] = (byte) this.buffer;
			dropBits(8);
		}
		len -= count;
		if (len > this.end - this.start)
			len = this.end - this.start;
		System.arraycopy(this.input, this.start, output, offset + count, len);
		this.start += len;
		return count + len;
	}
}
