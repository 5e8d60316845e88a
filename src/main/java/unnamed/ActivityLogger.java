/*
 * Serializes activity events into little-endian binary records and appends them to the
 * "ActivityLog" record store. Each public log method packs its arguments as strings into an array
 * tagged with a record type. writeRecord turns that array into bytes: an 18-byte header (date,
 * time of day, session id, payload size), then the type and a type-specific payload whose length
 * recordSize must predict exactly. The store is opened lazily on the first write and shared by
 * every later call until close. sessionId is set by startSession with type 0 and stamped on every
 * record written after it.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Random;

import javax.microedition.rms.RecordStore;

public final class ActivityLogger {
   /**
    * Opened on the first write and kept open; close sets it back to null so the next write reopens
    * it.
    */
   private static RecordStore store;
   private static RecordStoreUtil recordStoreUtil = new RecordStoreUtil();
   /**
    * Stays 0 until a type-0 session starts; every record carries whatever value it holds at write
    * time.
    */
   private static long sessionId;

   /**
    * Any failure is swallowed, including the null store seen when nothing has been written yet.
    */
   public static void close() {
      try {
         store.closeRecordStore();
         store = null;
      } catch (Exception e) {
      }

   }

   /**
    * Type 0 draws a new session id and produces record type 1 with payload value 4. Any other type
    * produces record type type+1 with no payload, so type 1 yields record type 2, which
    * writeRecord stores through appendRecord instead of addRecord.
    */
   public static void startSession(int type, int reserved) {
      String[] data = null;
      if(type == 0) {
         String digits = "";
         if("".equals("")) {
            Random random = new Random();

            for(int i = 0; i < 15; ++i) {
               digits = (new StringBuffer()).append(digits).append(String.valueOf(random.nextInt(10))).toString();
            }
         }

         // Fifteen decimal digits stay below Long.MAX_VALUE, so parseLong cannot overflow; leading
         // zeros just give a shorter number.
         sessionId = Long.parseLong(digits);
         data = new String[1];
         data[0] = String.valueOf(4);
      }

      writeRecord(type + 1, data);
   }

   /**
    * value is later written as 2 bytes, so only its low 16 bits survive.
    */
   public static void logValue(String name, int value) {
      String[] data;
      (data = new String[2])[0] = name;
      data[1] = String.valueOf(value);
      writeRecord(14, data);
   }

   public static void logDetails(int code, String area, String cat, String category, String action) {
      String[] data;
      (data = new String[5])[0] = String.valueOf(2);
      data[1] = area;
      data[2] = cat;
      data[3] = category;
      data[4] = action;
      writeRecord(12, data);
   }

   public static void logDetailsWithCode(int code, String area, String cat, String category, String action, int param) {
      String[] data;
      (data = new String[6])[0] = String.valueOf(2);
      data[1] = area;
      data[2] = cat;
      data[3] = category;
      data[4] = action;
      data[5] = String.valueOf(param);
      writeRecord(13, data);
   }

   /**
    * Words are trimmed and each is followed by one space, so the joined text ends with a space;
    * recordSize relies on that space count to size the payload.
    */
   public static void logWords(String[] words, String element) {
      String[] parts;
      (parts = new String[2])[0] = "";
      for(int i = 0; i < words.length; ++i) {
         parts[0] = (new StringBuffer()).append(parts[0]).append(words[i].trim()).append(" ").toString();
      }
      parts[1] = element;
      writeRecord(10, parts);
   }

   private static void writeRecord(int recordType, String[] data) {
      // Nothing is logged while the app is paused.
      if(!AppState.paused) {
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         DataOutputStream out = new DataOutputStream(buffer);
         Calendar now = Calendar.getInstance();
         // Milliseconds since local midnight: for example, 13:05:02.250 gives 46,800,000 + 300,000
         // + 2,000 + 250 = 47,102,250, well within an int.
         int timeMs = now.get(Calendar.HOUR_OF_DAY) * 60 * 60 * 1000 + now.get(Calendar.MINUTE) * 60 * 1000 + now.get(Calendar.SECOND) * 1000 + now.get(Calendar.MILLISECOND);

         // Any failure from here on, including opening the store, drops the record without notice.
         try {
            if(store == null) {
               store = RecordStore.openRecordStore("ActivityLog", true);
            }

            // Records are dropped once the store reaches maxCacheSize or has 2048 bytes or less
            // left.
            if(store.getSize() < AppState.maxCacheSize && store.getSizeAvailable() > 2048) {
               // Write date as: year (2 bytes), month (1 byte zero-based), day (1 byte zero-based)
               writeShort(out, now.get(Calendar.YEAR));

               int month = now.get(Calendar.MONTH) + 1;
               // Calendar months are already zero-based, so adding and then subtracting one stores
               // the Calendar value unchanged.
               out.write(month - 1);

               int day = now.get(Calendar.DAY_OF_MONTH);
               out.write(day - 1);

               // Write time in ms (4 bytes)
               writeInt(out, timeMs);

               // Write session id (8 bytes, little endian)
               long id = sessionId;
               // Bytes 0 to 3 come from the low 32 bits and bytes 4 to 7 from the high 32 bits,
               // lowest byte first.
               out.write((int)id & 255);
               out.write((int)id >> 8 & 255);
               out.write((int)id >> 16 & 255);
               out.write((int)id >>> 24);
               out.write((int)(id >> 32) & 255);
               out.write((int)(id >> 40) & 255);
               out.write((int)(id >> 48) & 255);
               out.write((int)(id >> 56));

               // Write record size (2 bytes)
               int recordSize = recordSize(recordType, data);
               // The size counts the bytes from the type field to the end of the payload, not the
               // 18 header bytes before it.
               writeShort(out, recordSize);

               // Write record type (2 bytes)
               writeShort(out, recordType);

               switch(recordType) {
               case 1:
                  writeShort(out, Integer.parseInt(data[0]));
                  break;
               case 10:
               {
                  // Word list followed by one more string
                  String[] words = AppUtils.splitString(data[0], " ");
                  int wordCount = words.length;
                  writeShort(out, wordCount);
                  for(int i = 0; i < wordCount; ++i) {
                     writeBytes(out, words[i].getBytes());
                  }
                  writeBytes(out, data[1].getBytes());
                  break;
               }
               case 12:
                  // Details without code
                  writeShort(out, Integer.parseInt(data[0]));
                  writeBytes(out, data[1].getBytes());
                  writeBytes(out, data[2].getBytes());
                  writeBytes(out, data[3].getBytes());
                  writeBytes(out, data[4].getBytes());
                  break;
               case 13:
                  // Details with code
                  writeShort(out, Integer.parseInt(data[0]));
                  writeBytes(out, data[1].getBytes());
                  writeBytes(out, data[2].getBytes());
                  writeBytes(out, data[3].getBytes());
                  writeBytes(out, data[4].getBytes());
                  writeInt(out, Integer.parseInt(data[5]));
                  break;
               case 14:
                  // Value event
                  writeBytes(out, data[0].getBytes());
                  writeShort(out, Integer.parseInt(data[1]));
                  break;
               default:
                  break;
               }

               if(recordType == 2) {
                  recordStoreUtil.appendRecord(store, buffer.toByteArray());
               } else {
                  RecordStoreUtil.addRecord(store, buffer.toByteArray());
               }

               buffer.reset();
            }
         } catch (Exception e) {
         }

      }
   }

   /**
    * Must match the bytes writeRecord emits after the size field, starting with 2 for the type
    * field itself. For type 10 with words {"ab","c"}, data[0] is "ab c " with 2 spaces, giving 2 +
    * 2 + 2*2 + (5 - 2) = 11, plus 2 and the bytes of the last string.
    */
   private static int recordSize(int recordType, String[] data) {
      // record type field
      int size = 2;
      switch(recordType) {
      case 1:
         size += 2;
         break;
      case 10:
      {
         int wordsCount = AppUtils.countOccurrences(data[0], " ");
         size += 2 + wordsCount * 2;
         size += data[0].getBytes().length - wordsCount;
         size += 2;
         size += data[1].getBytes().length;
         break;
      }
      case 12:
         size += 2;
         size += 8; // length prefixes of the four strings
         for(int i = 1; i < 5; ++i) {
            size += data[i].getBytes().length;
         }
         break;
      case 13:
         size += 2;
         size += 8;
         for(int i = 1; i < 5; ++i) {
            size += data[i].getBytes().length;
         }
         size += 4; // trailing int
         break;
      case 14:
         // The type field (2), the string length prefix (2) and the 2-byte value give the fixed 6.
         size = 6 + data[0].getBytes().length;
         break;
      default:
         break;
      }
      return size;
   }

   /**
    * Low byte first; bits above 16 are lost, so 70,000 is stored as 4,464.
    */
   private static void writeShort(DataOutputStream out, int v) throws IOException {
      out.write(v & 255);
      out.write(v >> 8);
   }

   private static void writeInt(DataOutputStream out, int v) throws IOException {
      out.write(v & 255);
      out.write(v >> 8 & 255);
      out.write(v >> 16 & 255);
      out.write(v >> 24);
   }

   /**
    * The prefix is the byte count from getBytes in the platform default encoding, not the
    * character count.
    */
   private static void writeBytes(DataOutputStream out, byte[] buf) throws IOException {
      writeShort(out, buf.length);
      out.write(buf);
   }
}
