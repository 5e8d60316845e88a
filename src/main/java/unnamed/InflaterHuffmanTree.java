/*
 * Builds a decoding table for a canonical prefix code from per-symbol code lengths and decodes
 * symbols from a bit stream with it. Each table entry packs a symbol shifted left by four with its
 * code length in the low four bits; the first 512 entries are indexed by the first nine input
 * bits. Codes longer than nine bits go through a negative pointer entry to a sub-table placed
 * after those 512 slots. The static block prebuilds the fixed literal and distance trees, and
 * decodeSymbol returns -1 when too few bits remain.
 */
package unnamed;

final class InflaterHuffmanTree {
	private short[] table;
	static InflaterHuffmanTree FIXED_LITERAL_TREE;
	static InflaterHuffmanTree FIXED_DISTANCE_TREE;
	static {
		try {
			// Fixed literal lengths are 8 for symbols 0–143, 9 for 144–255, 7 for 256–279 and 8
			// for 280–287; each of the 32 distance codes is 5 bits.
			byte[] literalLengths = new byte[288];
			int index = 0;
			while (index < 144) {
		           literalLengths[index++] = 8;
		            }
			while (index < 256) {
		           literalLengths[index++] = 9;
		           }
			while (index < 280) {
		           literalLengths[index++] = 7;
		           }
			while (index < 288) {
		           literalLengths[index++] = 8;
		           }
			FIXED_LITERAL_TREE = new InflaterHuffmanTree(literalLengths);
			byte[] distanceLengths = new byte[32];
			int distanceIndex = 0;
			do {
			 if (distanceIndex >= 32)
			  break;
			 distanceLengths[distanceIndex++] = 5;
			} while (true);
			  FIXED_DISTANCE_TREE = new InflaterHuffmanTree(distanceLengths);
		} catch (InflateException e) {
			throw new IllegalTreeException("InflaterHuffmanTree: static tree length illegal");
		}
	}

	  InflaterHuffmanTree(byte[] lengths) throws InflateException {
		this.build(lengths);

	}

	private void build(byte[] lengths) throws InflateException {
		int[] lengthCounts = new int[16];
		int[] nextCode = new int[16];
		for (int i = 0; i < lengths.length; ++i) {
			byte length;
			if ((length = lengths[i]) > 0) {
				++lengthCounts[length];
			}
		}
		int code = 0, tableEnd = 512;
		for (int i = 1; i <= 15; ++i) {
			nextCode[i] = code;
			// Codes are kept left-aligned in 16 bits, so a length-i code spans 2^(16-i) of 65536
			// values; for example, 144 codes of length 8 add 144 × 256.
			code += lengthCounts[i] << 16 - i;
			if (i <= 9) {
				continue;
			}
			// The mask 130944 keeps bits 7 to 16, the top nine bits of a left-aligned code, so
			// each nine-bit prefix touched by longer codes reserves 2^(i-9) extra sub-table slots.
			int end = code & 130944;
			int start = nextCode[i] & 130944;
			tableEnd += end - start >> 16 - i;
		}
		// Unless the code space adds up to exactly 65536, the lengths are not a complete prefix
		// code; an all-zero length list also fails here.
		if (code != 65536) {
			throw new InflateException();
		}
		this.table = new short[tableEnd];
		tableEnd = 512;
		// Codes longer than 9 bits get sub-tables after the first 512 entries
		for (int bits = 15; bits >= 10; --bits) {
			int end = code & 130944;
			code -= lengthCounts[bits] << 16 - bits;
			for (int start = code & 130944; start < end; start += 128) {
				// Lengths run from longest down, so a prefix shared by codes of several lengths
				// gets a pointer whose low four bits are the longest of them.
				this.table[BitReverse.reverse(start)] = (short) (-tableEnd << 4 | bits);
				tableEnd += 1 << bits - 9;
			}
		}
		for (int symbol = 0; symbol < lengths.length; ++symbol) {
			int bits;
			if ((bits = lengths[symbol]) == 0) {
				continue;
			}
			int symbolCode = nextCode[bits];
			// The table index comes from BitReverse.reverse of the left-aligned code.
			int reversedCode = BitReverse.reverse(symbolCode);
			if (bits <= 9) {
				// A short code is copied to every slot whose low bits match it; a 7-bit code, for
				// example, fills four slots spaced 128 apart.
				do {
					this.table[reversedCode] = (short) (symbol << 4 | bits);
				} while ((reversedCode += 1 << bits) < 512);
			} else {
				short subTableEntry = this.table[reversedCode & 511];
				int subTableLimit = 1 << (subTableEntry & 15);
				// The pointer entry gives the sub-table start, and its low four bits give the
				// width that sets the fill limit.
				int subTableBase = -(subTableEntry >> 4);
				do {
					this.table[subTableBase | reversedCode >> 9] = (short) (symbol << 4 | bits);
				} while ((reversedCode += 1 << bits) < subTableLimit);
			}
			// Moves to the next canonical code of this length for the next symbol.
			nextCode[bits] = symbolCode + (1 << 16 - bits);
		}
	}

	final int decodeSymbol(BitInput input) {
		int lookahead;
		if ((lookahead = input.peekBits(9)) >= 0) {
			short entry;
			// A non-negative entry is a direct hit, so only that code's own length is consumed.
			if ((entry = this.table[lookahead]) >= 0) {
				input.skipBits(entry & 15);
				return entry >> 4;
			}
			int subTableBase = -(entry >> 4);
			int subLookahead;
			// The sub-table is indexed with the bits above the first nine, read at the pointer's
			// full width.
			if ((subLookahead = input.peekBits(entry & 15)) >= 0) {
				short subEntry = this.table[subTableBase | subLookahead >> 9];
				input.skipBits(subEntry & 15);
				return subEntry >> 4;
			}
			// Near the end of input, all remaining bits are used, and the match is accepted only
			// if its length fits within them.
			int available = input.getBitCount();
			int remaining = input.peekBits(available);
			if (((entry = this.table[subTableBase | remaining >> 9]) & 15) <= available) {
				input.skipBits(entry & 15);
				return entry >> 4;
			}
			return -1;
		}
		int available = input.getBitCount();
		int remaining = input.peekBits(available);
		short entry;
		if ((entry = this.table[remaining]) >= 0 && (entry & 15) <= available) {
			input.skipBits(entry & 15);
			return entry >> 4;
		}
		return -1;
	}

}
