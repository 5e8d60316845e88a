/*
 * Decompresses deflate data as a resumable state machine. setInput hands bytes to a bit reader;
 * each pass of the inflate loop first copies pending output from the window into the caller's
 * buffer, then advances the current mode as far as the buffered bits allow. The call returns when
 * input runs short, the buffer is full or the stream ends. Unless noWrap is set, a two-byte zlib
 * header is checked first and a four-byte Adler-32 trailer is compared with the checksum of the
 * output. Callers alternate setInput and inflate until finished(), calling reset before a new
 * stream.
 */
package unnamed;

/**
 * Decompresses deflate streams, optionally wrapped in a zlib header and Adler-32 checksum.
 */
public final class Inflater {

    /**
     * Decoder modes: mode holds one of these, and each inflate pass resumes from it, so decoding
     * can stop in the middle of a block and carry on once setInput supplies more bytes.
     */
    private static final int DECODE_HEADER = 0;
    private static final int DECODE_DICT = 1;
    private static final int DECODE_BLOCKS = 2;
    private static final int DECODE_STORED_LEN1 = 3;
    private static final int DECODE_STORED_LEN2 = 4;
    private static final int DECODE_STORED = 5;
    private static final int DECODE_DYN_HEADER = 6;
    private static final int DECODE_HUFFMAN = 7;
    private static final int DECODE_HUFFMAN_LENBITS = 8;
    private static final int DECODE_HUFFMAN_DIST = 9;
    private static final int DECODE_HUFFMAN_DISTBITS = 10;
    private static final int DECODE_CHKSUM = 11;
    private static final int FINISHED = 12;

    /**
     * When true, the zlib header and Adler-32 trailer are absent, so decoding starts at
     * DECODE_BLOCKS and ends at FINISHED without a checksum.
     */
    private boolean noWrap;

    private BitInput bitIn;

    /**
     * storedChecksum collects bytes, most significant first, read by readDictionaryId or
     * verifyChecksum. remaining counts the bytes left in a stored block. totalIn sums every length
     * passed to setInput, including bytes not yet consumed.
     */
    private int storedChecksum;
    private int remaining;
    private long totalIn;

    private OutputWindow outputWindow;
    private Adler32Checksum checksum;

    private InflaterBlockDecoder dynamicDecoder;
    private InflaterHuffmanTree litTable;
    private InflaterHuffmanTree distTable;

    /**
     * neededBits counts the bits still to read in the current mode. copyLength and copyDistance
     * hold a pending back-reference across calls that stop for input. lastBlock comes from the
     * header bit of the final block.
     */
    private int mode;
    private int neededBits;
    private int copyLength;
    private int copyDistance;
    private boolean lastBlock;

    private long totalOut;

    /**
     * constructor defaulted on false noWrap
     */
    public Inflater() {
        this(false);
    }

    /**
     * @param noWrap true ignores the zlib header and checksum field
     */
    public Inflater(boolean noWrap) {
        this.noWrap = noWrap;
        checksum = new Adler32Checksum();
        bitIn = new BitInput();
        outputWindow = new OutputWindow();
        mode = noWrap ? DECODE_BLOCKS : DECODE_HEADER;
    }

    /**
     * @return true when the stream has ended and all output was taken
     */
    public final boolean finished() {
        return (mode == FINISHED && outputWindow.getAvailable() == 0);
    }

    /**
     * @return the number of input bytes not yet consumed
     */
    public final int getAvailableIn() {
        return bitIn.getAvailable();
    }

    /**
     * @return the number of input bytes consumed
     */
    public final int getTotalIn() {
        // Bytes still held by the bit reader were counted by setInput but not read, so they are
        // subtracted; e.g. 100 bytes supplied with 30 unread gives 70.
        return (int) (totalIn - getAvailableIn());
    }

    /**
     * @return the number of output bytes produced
     */
    public final int getTotalOut() {
        return (int) totalOut;
    }

    /**
     * Inflates into the given buffer.
     *
     * @return the number of bytes written
     * @throws InflateException on corrupt input
     */
    public final int inflate(byte[] output, int offset, int length) throws InflateException {
        if (length == 0) {
            return 0;
        }
        // offset > offset + length holds only when length is negative or the sum overflows int, so
        // bad ranges are rejected before any write.
        if (offset < 0 || offset > offset + length ||
                offset + length > output.length) {
            throw new ArrayIndexOutOfBoundsException();
        }

        int count = 0;

        boolean more;
        do {
            if (mode != DECODE_CHKSUM) {
                /* Don't give away any output, if we are waiting for the
                 * checksum in the input stream.
                 */
                int i = outputWindow.copyOutput(output, offset, length);

                // The checksum is updated over exactly the bytes handed to the caller, so the
                // trailer comparison covers the output in the order it was given out, however
                // small the pieces.
                checksum.update(output, offset, i);
                offset += i;
                count += i;
                totalOut += i;
                length -= i;
                // A full buffer ends the call at once; the window keeps any remaining output for
                // the next call.
                if (length == 0) {
                    break;
                }
            }
            switch (mode) {
                case DECODE_HEADER: {
                    int header;
                    // A negative result means too few bits are buffered; mode stays unchanged, so
                    // the next call retries after setInput.
                    if ((header = bitIn.peekBits(16)) < 0) {
                        more = false;
                        break;
                    }
                    bitIn.dropBits(16);
                    /* The header is written in "wrong" byte order */
                    header = (header << 8) | (header >> 8);
                    header &= 0xffff;
                    if (header % 31 != 0) {
                        throw new InflateException();
                    }
                    if ((header & 0x0f00) != 0x0800) {
                        throw new InflateException();
                    }
                    // Bit 5 of the second byte is the preset-dictionary flag; when it is set, a
                    // 32-bit dictionary id comes before any block.
                    if ((header & 0x0020) == 0) { // Dictionary flag?
                        mode = DECODE_BLOCKS;
                    } else {
                        mode = DECODE_DICT;
                        neededBits = 32;
                    }
                    more = true;
                    break;
                }
                case DECODE_DICT:
                    // readDictionaryId returns false, so inflate returns here; once all 32 id bits
                    // are read, needsDictionary reports true.
                    more = readDictionaryId();
                    break;
                case DECODE_BLOCKS: {
                    // After the final block, a noWrap stream ends here. Otherwise the trailer
                    // starts at the next byte boundary, and its 32 bits are read in DECODE_CHKSUM.
                    if (lastBlock) {
                        if (noWrap) {
                            mode = FINISHED;
                            more = false;
                            break;
                        } else {
                            bitIn.skipToByteBoundary();
                            neededBits = 32;
                            mode = DECODE_CHKSUM;
                            more = true;
                            break;
                        }
                    }
                    // Bit 0 is the final-block flag and bits 1 and 2 are the block type; e.g. 5
                    // (binary 101) marks a final dynamic block.
                    int type = bitIn.peekBits(3);
                    if (type < 0) {
                        more = false;
                        break;
                    }
                    bitIn.dropBits(3);
                    if ((type & 1) != 0) {
                        lastBlock = true;
                    }
                    switch (type >> 1) {
                        case 0: // stored block
                            bitIn.skipToByteBoundary();
                            mode = DECODE_STORED_LEN1;
                            break;
                        case 1: // fixed block
                            litTable = InflaterHuffmanTree.FIXED_LITERAL_TREE;
                            distTable = InflaterHuffmanTree.FIXED_DISTANCE_TREE;
                            mode = DECODE_HUFFMAN;
                            break;
                        case 2: // dynamic block
                            dynamicDecoder = new InflaterBlockDecoder();
                            mode = DECODE_DYN_HEADER;
                            break;
                        default: // 3 is invalid
                            String msg = "Unknown block type " + type;
                            new StringBuffer().append(msg).toString();
                            throw new InflateException();
                    }
                    more = true;
                    break;
                }
                // A stored block starts with LEN and its ones' complement NLEN. The cases fall
                // through so that all three steps run in one pass when the bits are there, and
                // resume at the right step when they are not.
                case DECODE_STORED_LEN1:
                    if ((remaining = bitIn.peekBits(16)) < 0) {
                        more = false;
                        break;
                    }
                    bitIn.dropBits(16);
                    mode = DECODE_STORED_LEN2;
                case DECODE_STORED_LEN2: {
                    int nlen = bitIn.peekBits(16);
                    if (nlen < 0) {
                        more = false;
                        break;
                    }
                    bitIn.dropBits(16);
                    // e.g. LEN 0x0005 needs NLEN 0xFFFA; any other value throws.
                    if (nlen != (remaining ^ 0xffff)) {
                        throw new InflateException();
                    }
                    mode = DECODE_STORED;
                }
                case DECODE_STORED: {
                    // copyStored moves up to remaining bytes straight from the input to the
                    // window. The block ends when remaining reaches zero; otherwise decoding stops
                    // only if the bit reader has run dry.
                    int i = outputWindow.copyStored(bitIn, remaining);
                    remaining -= i;
                    if (remaining == 0) {
                        mode = DECODE_BLOCKS;
                        more = true;
                        break;
                    }
                    more = !bitIn.needsInput();
                    break;
                }
                case DECODE_DYN_HEADER:
                    // The dynamic header may take several calls; decode returns false until the
                    // code-length tables are complete. Then both trees are built and decoding
                    // falls through into the Huffman modes.
                    if (!dynamicDecoder.decode(bitIn)) {
                        more = false;
                        break;
                    }

                    litTable = dynamicDecoder.buildLiteralTree();
                    distTable = dynamicDecoder.buildDistanceTree();
                    mode = DECODE_HUFFMAN;
                case DECODE_HUFFMAN:
                case DECODE_HUFFMAN_LENBITS:
                case DECODE_HUFFMAN_DIST:
                case DECODE_HUFFMAN_DISTBITS:
                    more = decodeHuffman();
                    break;
                case DECODE_CHKSUM:
                    more = verifyChecksum();
                    break;
                case FINISHED:
                    more = false;
                    break;
                default:
                    throw new IllegalStateException();
            }
        } while (more || (outputWindow.getAvailable() > 0 && mode != DECODE_CHKSUM));
        return count;
    }

    /**
     * @return true when a preset dictionary is needed
     */
    public final boolean needsDictionary() {
        // True only in dictionary mode after all 32 id bits are read; the id is left in
        // storedChecksum.
        return (mode == DECODE_DICT && neededBits == 0);
    }

    /**
     * @return true when more input is needed
     */
    public final boolean needsInput() {
        return bitIn.needsInput();
    }

    /**
     * Resets the inflater so that a new stream can be started
     */
    public final void reset() {
        // Clears the mode, counters, bit reader, window, trees, last-block flag and checksum, so
        // the next setInput starts a new stream with the mode chosen by noWrap.
        mode = noWrap ? DECODE_BLOCKS : DECODE_HEADER;
        totalOut = totalIn = 0;
        bitIn.reset();
        outputWindow.reset();
        dynamicDecoder = null;
        litTable = null;
        distTable = null;
        lastBlock = false;
        checksum.reset();
    }

    /**
     * Sets the inflater input
     */
    public final void setInput(byte[] buf, int off, int length) {
        // totalIn grows by the whole length at once; getTotalIn subtracts whatever is still
        // unread.
        bitIn.setInput(buf, off, length);
        totalIn += length;
    }

    /**
     * Reads the preset dictionary id.
     *
     * @return always false
     */
    private boolean readDictionaryId() {
        // Reads the id one byte at a time, most significant first. If bits run short, neededBits
        // keeps its count, so the next call continues where this one stopped.
        while (neededBits > 0) {
            int bits = bitIn.peekBits(8);
            if (bits < 0) {
                return false;
            }

            bitIn.dropBits(8);
            storedChecksum = (storedChecksum << 8) | bits;
            neededBits -= 8;
        }
        return false;
    }

    /**
     * Length symbols 257 to 285 index these tables at symbol - 257, giving the base length and its
     * count of extra bits; e.g. symbol 269 gives base 19 and 2 extra bits, so lengths 19 to 22.
     */
    private static final int[] LENGTH_BASE = {
            3, 4, 5, 6, 7, 8, 9, 10, 11, 13, 15, 17, 19, 23, 27, 31,
            35, 43, 51, 59, 67, 83, 99, 115, 131, 163, 195, 227, 258
    };
    private static final int[] LENGTH_EXTRA = {
            0, 0, 0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 2, 2,
            3, 3, 3, 3, 4, 4, 4, 4, 5, 5, 5, 5, 0
    };
    /**
     * Distance codes 0 to 29 map to a base distance and its extra bits; e.g. code 6 gives base 9
     * and 2 extra bits, so distances 9 to 12.
     */
    private static final int[] DIST_BASE = {
            1, 2, 3, 4, 5, 7, 9, 13, 17, 25, 33, 49, 65, 97, 129, 193,
            257, 385, 513, 769, 1025, 1537, 2049, 3073, 4097, 6145,
            8193, 12289, 16385, 24577
    };
    private static final int[] DIST_EXTRA = {
            0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6,
            7, 7, 8, 8, 9, 9, 10, 10, 11, 11,
            12, 12, 13, 13
    };

    /**
     * Decodes huffman coded data into the output window.
     *
     * @return false when more input is needed
     * @throws InflateException on corrupt input
     */
    private boolean decodeHuffman() throws InflateException {
        // Decodes only while the window has room for a maximum-length copy of 258 bytes, so no
        // literal or back-reference can overrun it. When room drops below that, it returns true so
        // inflate drains the output and calls again.
        int free = outputWindow.getFreeSpace();
        while (free >= 258) {
            int symbol;
            switch (mode) {
                case DECODE_HUFFMAN:
                    // Literal bytes 0 to 255 have no bits above 0xff. A negative result (input
                    // shortage) and symbols 256 and above leave the loop.
                    while (((symbol = litTable.decodeSymbol(bitIn)) & ~0xff) == 0) {
                        outputWindow.write(symbol);
                        if (--free < 258) {
                            return true;
                        }
                    }
                    if (symbol < 257) {
                        if (symbol < 0) {
                            return false;
                        } else {
                            // symbol == 256: end of block
                            distTable = null;
                            litTable = null;
                            mode = DECODE_BLOCKS;
                            return true;
                        }
                    }
                    try {
                        // Symbols 286 and 287 fall past the table's end and become an
                        // InflateException.
                        copyLength = LENGTH_BASE[symbol - 257];
                        neededBits = LENGTH_EXTRA[symbol - 257];
                    } catch (ArrayIndexOutOfBoundsException ex) {
                        throw new InflateException();
                    }
                // Each step sets mode before a read that may fail, so a later call re-enters at
                // the same step with copyLength or copyDistance kept.
                case DECODE_HUFFMAN_LENBITS:
                    if (neededBits > 0) {
                        mode = DECODE_HUFFMAN_LENBITS;
                        int i = bitIn.peekBits(neededBits);
                        if (i < 0) {
                            return false;
                        }
                        bitIn.dropBits(neededBits);
                        copyLength += i;
                    }
                    mode = DECODE_HUFFMAN_DIST;
                case DECODE_HUFFMAN_DIST:
                    symbol = distTable.decodeSymbol(bitIn);
                    if (symbol < 0) {
                        return false;
                    } else {
                        try {
                            // Distance codes 30 and 31 fall outside the tables and are reported as
                            // corrupt input.
                            copyDistance = DIST_BASE[symbol];
                            neededBits = DIST_EXTRA[symbol];
                        } catch (ArrayIndexOutOfBoundsException ex) {
                            throw new InflateException();
                        }
                    }
                case DECODE_HUFFMAN_DISTBITS:
                    if (neededBits > 0) {
                        mode = DECODE_HUFFMAN_DISTBITS;
                        int j = bitIn.peekBits(neededBits);
                        if (j < 0) {
                            return false;
                        }
                        bitIn.dropBits(neededBits);
                        copyDistance += j;
                    }
                    // Copies copyLength bytes from copyDistance back in the window.
                    outputWindow.repeat(copyLength, copyDistance);
                    // e.g. 300 free bytes and a 258-byte copy leave 42, which ends the loop.
                    free -= copyLength;
                    mode = DECODE_HUFFMAN;
                    break;
                default:
                    throw new IllegalStateException();
            }
        }
        return true;
    }

    /**
     * Reads the stored Adler-32 checksum and compares it with the computed one.
     *
     * @return false when more input is needed or the stream is finished
     * @throws InflateException when the checksums differ
     */
    private boolean verifyChecksum() throws InflateException {
        // neededBits was set to 32 when the last block ended; the trailer bytes are gathered most
        // significant first.
        while (neededBits > 0) {
            int chksum = bitIn.peekBits(8);

            if (chksum < 0) {
                return false;
            }
            bitIn.dropBits(8);
            storedChecksum = (storedChecksum << 8) | chksum;
            neededBits -= 8;
        }
        // The comparison uses the low 32 bits of the running checksum. A match sets FINISHED, and
        // finished() turns true once the window is empty.
        if ((int) checksum.getValue() != storedChecksum) {
            String recv = Integer.toHexString((int) checksum.getValue());
            String need = Integer.toHexString(storedChecksum);
            String msg = "Adler chksum doesn't match: " + recv + " vs. " + need;
            new StringBuffer().append(msg).toString();
            throw new InflateException();
        }
        mode = FINISHED;
        return false;
    }
}
