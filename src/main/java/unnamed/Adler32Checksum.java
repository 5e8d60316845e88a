package unnamed;

/**
 * Adler-32: the low half sums the bytes and the high half sums those sums, both mod 65521.
 */
final class Adler32Checksum {
	private int checksum = 1;

	public final long getValue() {
		return this.checksum & 0xffffffffL;
	}

	public final void reset() {
		this.checksum = 1;
	}

	public final void update(byte[] buffer, int offset, int length) {
		int s1 = this.checksum & 0xffff;
		int s2 = this.checksum >>> 16;
		while (length > 0) {
			// 3800 bytes cannot overflow s2 before the modulo.
			int n = length < 3800 ? length : 3800;
			length -= n;
			while (--n >= 0) {
				s1 += buffer[offset++] & 0xff;
				s2 += s1;
			}
			s1 %= 65521;
			s2 %= 65521;
		}
		this.checksum = s2 << 16 | s1;
	}
}
