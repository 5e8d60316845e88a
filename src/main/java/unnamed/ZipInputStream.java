/*
 * Reads ZIP local entries one after another from an underlying stream. `getNextEntry` parses a
 * local header into a `NamedEntry`. `read` then returns that entry's bytes, either through the
 * inherited inflater (method 8) or straight from the buffer (method 0), and folds every returned
 * byte into a CRC that is checked against the header or data-descriptor value when the entry ends.
 * `closeEntry` skips whatever the caller left unread. Calls run `getNextEntry`, then `read` until
 * -1, then `getNextEntry` again, until it returns null at the central directory.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

public final class ZipInputStream extends InflaterInputStream {

   /**
    * Also marks the stream as open: `close` sets it to null, and `getNextEntry`, `closeEntry` and
    * `read` test it first.
    */
   private Crc32 crc;

   private NamedEntry currentEntry;
   /**
    * The unread bytes sit at the tail of the inherited buffer, with the next one at index `len -
    * bufAvailable`.
    */
   private int compressedRemaining, uncompressedRemaining, method, flags, bufAvailable;
   private boolean entryEof;

   public ZipInputStream(InputStream is) {
      super(is, new Inflater(true));
      this.crc = new Crc32();
      this.currentEntry = null;
   }

   /**
    * Overwrites the whole buffer, so call it only when no bytes are pending. At end of stream
    * `in.read` gives -1, which callers treat as empty.
    */
   private void fill() throws IOException {
      bufAvailable = len = in.read(buf, 0, buf.length);
   }

   private int readBuffer(byte[] b, int off, int len) throws IOException {
      if (bufAvailable <= 0) {
         fill();
         if (bufAvailable <= 0) {
            return -1;
         }
      }
      if (len > bufAvailable) {
         len = bufAvailable;
      }
      // For example, with `len` 100 and `bufAvailable` 30, copying starts at index 70.
      System.arraycopy(buf, this.len - bufAvailable, b, off, len);
      bufAvailable -= len;
      return len;
   }

   /**
    * Loops because `readBuffer` may deliver fewer bytes than asked, and throws `EOFException` if
    * the stream ends first.
    */
   private void readFully(byte[] b) throws IOException {
      int off = 0;
      int len = b.length;
      while (len > 0) {
         int count = readBuffer(b, off, len);
         if (count == -1) {
            throw new EOFException();
         }
         off += count;
         len -= count;
      }
   }

   private int readUnsignedByte() throws IOException {
      if (bufAvailable <= 0) {
         fill();
         if (bufAvailable <= 0) {
            throw new ZipException((byte) 0);
         }
      }
      return 255 & buf[len - bufAvailable--];
   }

   /**
    * ZIP fields are little-endian: the bytes 0x50 then 0x4B give 0x4B50.
    */
   private int readUnsignedShort() throws IOException {
      return (readUnsignedByte() | (readUnsignedByte() << 8));
   }

   /**
    * Values of 2^31 and above come out negative as an int, which is why callers mask with
    * 0xffffffffL before storing them as a long.
    */
   private int readUnsignedInt() throws IOException {
      return ((int) (readUnsignedShort() | (((long) readUnsignedShort()) << 16)));
   }

   public final NamedEntry getNextEntry() throws IOException {
      if (crc == null) {
         throw new IOException("Stream closed.");
      }
      // The previous entry's remaining data must be passed over before the next header can be
      // read.
      if (currentEntry != null) {
         closeEntry();
      }
      int header = readUnsignedInt();
      // The central directory signature means no local entries remain. The stream is closed, so
      // later calls throw "Stream closed."
      if (header == 0x02014B50) {
         close();
         return null;
      }
      if (header != 0x04034B50) {
         new StringBuffer().append("Wrong Local header signature: ").append(Integer.toHexString(header)).toString();
         throw new ZipException((byte) 0);
      }

      readUnsignedShort();           // version
      flags = readUnsignedShort();
      method = readUnsignedShort();

      int dostime = readUnsignedInt();
      int entryCrc = readUnsignedInt();
      compressedRemaining = readUnsignedInt();
      uncompressedRemaining = readUnsignedInt();
      int nameLen = readUnsignedShort();
      int extraLen = readUnsignedShort();

      // stored entries must have equal compressed and uncompressed sizes
      if (method == 0 && compressedRemaining != uncompressedRemaining) {
         throw new ZipException((byte) 0);
      }

      byte[] nameBuf = new byte[nameLen];
      readFully(nameBuf);

      String name;
      try {
         name = new String(nameBuf, "UTF-8");
      } catch (UnsupportedEncodingException ex) {
         throw new AppError(ex);
      }

      currentEntry = new NamedEntry(name);
      entryEof = false;
      // only stored (0) and deflated (8) are supported
      if (method != 0 && method != 8) {
         throw new IllegalArgumentException();
      }
      // Bit value 8 means the CRC and sizes follow the data in a descriptor, so the header values
      // are skipped here and `read` fetches them at the end of deflated data.
      if ((flags & 8) == 0) {
         // The header CRC is kept through setCrc and compared with getCrc when the entry
         // ends.
         currentEntry.setCrc(0xffffffffL & entryCrc);
         currentEntry.setSize(0xffffffffL & uncompressedRemaining);
      }
      currentEntry.markDosTimeSet(dostime);

      if (extraLen > 0) {
         byte[] extra = new byte[extraLen];
         readFully(extra);
         if (extra != null && extra.length > 65535) {
            throw new IllegalArgumentException();
         }
      }

      // Bytes already buffered beyond the header are moved to the front of the buffer and handed
      // to the inflater, which now owns them. Hence `bufAvailable` drops to 0.
      if (method == 8 && bufAvailable > 0) {
         System.arraycopy(buf, this.len - bufAvailable, buf, 0,
                 bufAvailable);
         this.len = bufAvailable;
         bufAvailable = 0;
         inflater.setInput(buf, 0, this.len);
      }
      return currentEntry;
   }

   private void closeEntry()
           throws IOException {
      if (crc == null) {
         throw new IOException("Stream closed.");
      }
      if (currentEntry == null) {
         return;
      }

      // With a descriptor the compressed size is unknown, so the entry is drained through `read`,
      // which also consumes the descriptor. Otherwise the inflater's unconsumed input becomes
      // buffered bytes again.
      if (method == 8) {
         if ((flags & 8) != 0) {
            byte[] tmp = new byte[2048];
            while (read(tmp) > 0)
               ;
            return;
         }
         compressedRemaining -= inflater.getTotalIn();
         bufAvailable = inflater.getAvailableIn();
      }

      // For example, with 500 compressed bytes left and 200 buffered, the buffer is emptied and
      // 300 bytes are skipped on the underlying stream.
      if (bufAvailable > compressedRemaining && compressedRemaining >= 0) {
         bufAvailable -= compressedRemaining;
      } else {
         compressedRemaining -= bufAvailable;
         bufAvailable = 0;
         while (compressedRemaining != 0) {
            long amount = in.skip(0xffffffffL & compressedRemaining);
            // A skip that makes no progress is treated as a truncated archive rather than retried
            // forever.
            if (amount <= 0) {
               throw new ZipException((byte) 0);
            }
            compressedRemaining -= (int) amount;
         }
      }
      uncompressedRemaining = 0;
      crc.reset();
      if (method == 8) {
         inflater.reset();
      }
      currentEntry = null;
      entryEof = true;
   }

   public final int available() {
      // Reports 1 rather than a byte count while the entry is still open.
      return entryEof ? 0 : 1;
   }

   public final int read() throws IOException {
      byte[] b = new byte[1];
      if (read(b, 0, 1) <= 0) {
         return -1;
      }
      return b[0] & 255;
   }

   public final int read(byte[] b, int off, int len) throws IOException {
      if (len == 0) {
         return 0;
      }

      if (crc == null) {
         throw new IOException("Stream closed.");
      }
      // Returns -1 both between entries and after an entry ends, so the caller must call
      // `getNextEntry` next.
      if (currentEntry == null) {
         return -1;
      }

      int count = 0;
      boolean entryEnded = false;
      switch (method) {
         case 8: // deflated
            if ((count = super.read(b, off, len)) < 0) {
               if (!inflater.finished()) {
                  throw new ZipException((byte) 0);
               }
               // The inflater's leftover input becomes buffered again, so the descriptor and the
               // next header are read from it.
               bufAvailable = inflater.getAvailableIn();
               if ((flags & 8) != 0) {
                  // get total sizes from data descriptor.
                  if (readUnsignedInt() != 0x08074B50) {
                     throw new ZipException((byte) 0);
                  }
                  currentEntry.setCrc(0xffffffffL & readUnsignedInt());
                  compressedRemaining = readUnsignedInt();
                  uncompressedRemaining = readUnsignedInt();
                  currentEntry.setSize(0xffffffffL & uncompressedRemaining);
               }
               if (inflater.getTotalIn() != compressedRemaining
                       || inflater.getTotalOut() != uncompressedRemaining) {
                  new StringBuffer().append("size mismatch: ").append(compressedRemaining).append(";").append(uncompressedRemaining).append(" <-> ").append(inflater.getTotalIn()).append(";").append(inflater.getTotalOut()).toString();
                  throw new ZipException((byte) 0);
               }
               inflater.reset();
               entryEnded = true;
            }
            break;

         case 0: // stored
            // Capping the read at the remaining size keeps it from running into the next header.
            if (len > compressedRemaining && compressedRemaining >= 0) {
               len = compressedRemaining;
            }
            if ((count = readBuffer(b, off, len)) > 0) {
               compressedRemaining -= count;
               uncompressedRemaining -= count;
            }
            if (compressedRemaining == 0) {
               entryEnded = true;
            } else if (count < 0) {
               throw new ZipException((byte) 0);
            } else {
               entryEnded = false;
            }
            break;

         default:
            count = len;
            break;
      }
      if (count > 0) {
         crc.update(b, off, count);
      }
      // At the entry's end the state is cleared, so further `read` calls return -1 until the next
      // `getNextEntry`.
      if (entryEnded) {
         if ((0xFFFFFFFFL & crc.getValue()) != currentEntry.getCrc()) {
            throw new ZipException((byte) 0);
         }
         crc.reset();
         currentEntry = null;
         entryEof = true;
      }
      return count;
   }

   public final void close() throws IOException {
      super.close();
      crc = null;
      currentEntry = null;
      entryEof = true;
   }

}
