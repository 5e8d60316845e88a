package unnamed;

public final class Crc32 {

    private int crc = 0;
    private static int[] crcTable;

    static {

        // Reflected CRC-32 polynomial. The table is built once per class load, with one entry per
        // byte value.
        int poly = 0xEDB88320;

        int[] v = new int[256];

        for (int n = 0; n < 256; ++n) {

            int c = n;

            int k = 8;

            while (--k >= 0) {
                if ((c & 1) != 0) {
                    c = poly ^ (c >>> 1);
                } else {
                    c = c >>> 1;
                }
            }

            v[n] = c;

        }

        crcTable = v;

    }

    /**
     * Returns crc32 data checksum computed so far.
     */
    public final long getValue() {
        // Masking yields the unsigned 32-bit value in the range 0 to 4294967295.
        return (long) crc & 0xffffffffL;
    }

    /**
     * Resets crc32 data checksum as if no update was ever called.
     */
    public final void reset() {
        crc = 0;
    }

    /**
     * Updates checksum with specified array of bytes.
     */
    public final void update(byte[] buffer, int offset, int length) {

        // The stored value is kept post-inverted, so it is inverted back before resuming. Starting
        // from 0 gives an all-ones initial register.
        int c = ~crc;

        // The offset plus the length must lie within the buffer.
        while (--length >= 0) {
            c = crcTable[(c ^ buffer[offset++]) & 0xff] ^ (c >>> 8);
        }

        crc = ~c;

    }

}
