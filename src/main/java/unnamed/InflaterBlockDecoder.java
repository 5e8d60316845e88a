/*
 * Reads the header of a DEFLATE dynamic-Huffman block: the literal, distance and code-length
 * counts, then the code-length code, then the run-length-coded lengths for all literal and
 * distance symbols. Decoding can be resumed: state and index record progress, so a call that runs
 * short of bits returns false and the next call continues where it stopped. Once decode returns
 * true, codeLengths holds literalCount entries followed by distanceCount entries, which the two
 * build methods split into separate trees.
 */
package unnamed;

final class InflaterBlockDecoder {
	private byte[] codeLengthLengths;
	private byte[] codeLengths;
	private InflaterHuffmanTree codeLengthTree;
	private int state;
	private int literalCount;
	private int distanceCount;
	private int codeLengthCount;
	private int totalCount;
	private int repeatIndex;
	private byte lastLength;
	private int index;
	private static final int[] CODE_LENGTH_ORDER = new int[] { 16, 17, 18, 0, 8, 7, 9, 6, 10, 5, 11, 4, 12, 3, 13, 2, 14, 1, 15 };
	private static final int[] REPEAT_BASE = new int[] { 3, 3, 11 };
	private static final int[] REPEAT_BITS = new int[] { 2, 3, 7 };

	public InflaterBlockDecoder() {
	}

	/**
	 * Cases fall through on purpose, so one call can run the whole header; false means the input
	 * lacks bits, true means all totalCount lengths are filled.
	 */
	public final boolean decode(BitInput input) throws InflateException {
		while (true) {
			int value;
			readRepeat: {
				switch (this.state) {
				case 0:
					this.literalCount = input.peekBits(5);
					if (this.literalCount < 0)
						return false;
					// A 5-bit field of 29, for example, gives 286 literal/length codes.
					this.literalCount += 257;
					input.skipBits(5);
					this.state = 1;
				case 1:
					this.distanceCount = input.peekBits(5);
					if (this.distanceCount < 0)
						return false;
					++this.distanceCount;
					input.skipBits(5);
					this.totalCount = this.literalCount + this.distanceCount;
					this.codeLengths = new byte[this.totalCount];
					this.state = 2;
				case 2:
					this.codeLengthCount = input.peekBits(4);
					if (this.codeLengthCount < 0)
						return false;
					this.codeLengthCount += 4;
					input.skipBits(4);
					this.codeLengthLengths = new byte[19];
					this.index = 0;
					this.state = 3;
				case 3:
					// Each 3-bit value is stored at the symbol named by CODE_LENGTH_ORDER, so the
					// first three go to symbols 16, 17 and 18; symbols never sent keep length 0.
					while (this.index < this.codeLengthCount) {
						if ((value = input.peekBits(3)) < 0)
							return false;
						input.skipBits(3);
						this.codeLengthLengths[CODE_LENGTH_ORDER[this.index]] = (byte) value;
						++this.index;
					}
					this.codeLengthTree = new InflaterHuffmanTree(this.codeLengthLengths);
					this.codeLengthLengths = null;
					this.index = 0;
					this.state = 4;
				case 4:
					// A mask of -16 giving zero means a symbol from 0 to 15, a plain length; a
					// negative result (out of bits) or 16 to 18 ends the loop.
					while (((value = this.codeLengthTree.decodeSymbol(input)) & -16) == 0) {
						this.codeLengths[this.index++] = this.lastLength = (byte) value;
						if (this.index == this.totalCount)
							return true;
					}
					if (value < 0)
						return false;
					// Symbol 16 copies the previous length, so it is illegal as the very first
					// symbol.
					if (value >= 17)
						this.lastLength = 0;
					else if (this.index == 0)
						throw new InflateException((byte) 0);

					// Symbols 16, 17 and 18 map to repeatIndex 0, 1 and 2 in the repeat tables.
					this.repeatIndex = value - 16;
					this.state = 5;
					break;
				case 5:
					// Resuming in state 5 retries reading the repeat count that ran out of bits
					// last time.
					break readRepeat;
				default:
					continue;
				}
			}
            // Symbol 16 repeats the previous length, 17 and 18 repeat a zero length
            int bitCount = InflaterBlockDecoder.REPEAT_BITS[this.repeatIndex];

            value = input.peekBits(bitCount);
            if (value < 0)
                return false;
            input.skipBits(bitCount);
            // For symbol 17, three extra bits of 5 give 3 + 5 = 8 zeros; symbol 18 gives 11 to 138
            // zeros.
            value += InflaterBlockDecoder.REPEAT_BASE[this.repeatIndex];
            // A run that would pass the end of the length table is rejected before anything is
            // written.
            if (this.index + value > this.totalCount) {
                throw new InflateException((byte) 0);
            }
            while (value-- > 0) {
                this.codeLengths[this.index++] = this.lastLength;
            }
                if (this.index == this.totalCount) {
                    return true;
                }
                    this.state = 4;
		}
	}
	/**
	 * Only meaningful after decode has returned true; uses the first literalCount lengths.
	 */
	public final InflaterHuffmanTree buildLiteralTree() throws InflateException {
		byte[] lengths = new byte[this.literalCount];
		System.arraycopy(this.codeLengths, 0, lengths, 0, this.literalCount);
		return new InflaterHuffmanTree(lengths);
	}
	/**
	 * The distance lengths follow the literal lengths in codeLengths.
	 */
	public final InflaterHuffmanTree buildDistanceTree() throws InflateException {
		byte[] lengths = new byte[this.distanceCount];
		System.arraycopy(this.codeLengths, this.literalCount, lengths, 0, this.distanceCount);
		return new InflaterHuffmanTree(lengths);
	}
}
