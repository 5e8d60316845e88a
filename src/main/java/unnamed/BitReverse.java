package unnamed;

final class BitReverse {

	/**
	 * Reverses the low 16 bits: bit i goes to bit 15 - i. For example, 0x0001 gives 0x8000.
	 */
	static int reverse(int value) {
		int result = 0;
		for (int i = 0; i < 16; ++i) {
			result = result << 1 | value & 1;
			value >>= 1;
		}
		return result;
	}
}
