/*
 * Reads and writes MIDP record stores by name. Most methods open the store, do their work and
 * close it again, and report failure by returning false, null, 0 or an empty or partly filled
 * collection instead of throwing. Stores that hold one value keep it in record 1: writeBytes
 * writes it, readBytes reads it, and the string, graphic, table and copy helpers build on
 * readBytes. An activity log keeps its bounds in the ActivityLogStartEnd store, record 1 for the
 * start and record 2 for the last id appended: appendRecord updates record 2, and exportLog reads
 * both before drainLog empties the ActivityLog store. schedulePurge and migrate share the Update
 * store, which migrate deletes after deleting the stores it names.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public final class RecordStoreUtil {
    /**
     * Opening without create throws when no store has this name, so any exception counts as
     * absent; the finally block still closes a store that did open before true is returned.
     */
    public static boolean recordStoreExists(String name) {
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore(name, false);
        } catch (Exception e) {
            return false;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

        }

        return true;
    }

    /**
     * RecordStore.deleteRecordStore throws when the store is missing or still open, and either
     * case gives false here.
     */
    public static boolean deleteStore(String name) {
        try {
            RecordStore.deleteRecordStore(name);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean writeBytes(String name, byte[] data) {
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore(name, true);
            // Record ids in a record store start at 1, so a non-empty store has its value replaced
            // in place; if record 1 has been deleted, setRecord throws and the method returns
            // false.
            if (store.getNumRecords() > 0) {
                store.setRecord(1, data, 0, data.length);
            } else {
                store.addRecord(data, 0, data.length);
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

        }

        return true;
    }

    /**
     * Appends every element after whatever the store already holds, so calling twice doubles the
     * records; each element must be a byte array, and a failure part way leaves the earlier
     * elements written.
     */
    public static boolean writeAll(String name, Vector records) {
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore(name, true);
            int size = records.size();

            for(int i = 0; i < size; ++i) {
                store.addRecord((byte[])records.elementAt(i), 0, ((byte[])records.elementAt(i)).length);
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

        }

        return true;
    }

    public static boolean writeRecords(String name, Vector records) {
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore(name, true);
            int size = records.size();
            int i;
            // When the store has records, element i overwrites the record with id i + 1, so a
            // vector longer than the ids present makes setRecord throw after the earlier elements
            // are written, and false is returned.
            if (store.getNumRecords() > 0) {
                for(i = 0; i < size; ++i) {
                    store.setRecord(i + 1, (byte[])records.elementAt(i), 0, ((byte[])records.elementAt(i)).length);
                }
            } else {
                for(i = 0; i < size; ++i) {
                    store.addRecord((byte[])records.elementAt(i), 0, ((byte[])records.elementAt(i)).length);
                }
            }
        } catch (Exception e) {
            return false;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

        }

        return true;
    }

    /**
     * Null means the store or its record 1 is missing, or the record holds no data.
     */
    public static byte[] readBytes(String name) {
        RecordStore store = null;
        byte[] data = null;

        try {
            store = RecordStore.openRecordStore(name, false);
            data = store.getRecord(1);
        } catch (Exception e) {
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

        }

        return data;
    }

    private static byte[] readRecord(String name, int recordId) {
        RecordStore store = null;
        byte[] data = null;

        try {
            store = RecordStore.openRecordStore(name, false);
            data = store.getRecord(recordId);
        } catch (Exception e) {
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

        }

        return data;
    }

    /**
     * Bytes become text with the platform default encoding, and a missing record gives "" rather
     * than null.
     */
    public final String readStringRecord(String name, int recordId) {
        byte[] data;
        if ((data = readRecord(name, recordId)) != null) {
            return new String(data);
        } else {
            return "";
        }
    }

    public final String readString(String name) {
        byte[] data;
        if ((data = readBytes(name)) != null) {
            return new String(data);
        } else {
            return "";
        }
    }

    /**
     * Null when the store has no record 1; otherwise the whole byte array goes to
     * Frame.createImage.
     */
    public final Frame readGraphic(String name) {
        byte[] data;
        return (data = readBytes(name)) != null ? Frame.createImage(data, 0, data.length) : null;
    }

    public static Vector readStrings(String name) {
        RecordStore store = null;
        Vector strings = new Vector();
        boolean first = true;
        byte[] record = null;

        try {
            store = RecordStore.openRecordStore(name, false);
            RecordEnumeration records = store.enumerateRecords(null, null, false);

            // AppState.muted picks the direction: when set, the enumeration is walked forward, and
            // when clear, backward; with a null comparator the order itself is left to the device.
            while (AppState.muted ? records.hasNextElement() : records.hasPreviousElement()) {
                int id = AppState.muted ? records.nextRecordId() : records.previousRecordId();
                // The id of the first visited record is read but unused; only later ids are
                // fetched by their own id.
                if (first) {
                    // The first entry is always decoded from record 1.
                    strings.addElement(AppUtils.decodeUtf(store.getRecord(1)));
                    first = false;
                    continue;
                }

                if ((record = store.getRecord(id)) != null) {
                    strings.addElement(new String(record));
                    continue;
                }

                // An empty record still adds an empty string, so each enumerated id adds one
                // element.
                strings.addElement(new String(""));
            }

            return strings;
        } catch (Exception e) {
            // A failure mid-way returns the strings gathered so far rather than an empty vector.
            return strings;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

        }

    }

    // Reads a table stored as a count followed by length-prefixed keys and values.
    public final Hashtable readTable(String name) {
        byte[] data;
        if ((data = readBytes(name)) != null) {
            try {
                ByteArrayInputStream bytes = new ByteArrayInputStream(data);
                DataInputStream in = new DataInputStream(bytes);
                Hashtable table = new Hashtable();
                // count counts keys and values together, each stored as an int length followed by
                // that many bytes. Count 4 reads key, value, key, value and yields two entries. An
                // odd count leaves the last key with no value, and that key is dropped. A later
                // duplicate key replaces the earlier value.
                int count = in.readInt();
                String key = "";
                String value = "";

                for(int i = 0; i < count; ++i) {
                    int length = in.readInt();
                    byte[] entry = new byte[length];
                    in.readFully(entry);
                    if (i % 2 == 0) {
                        key = new String(entry);
                    } else {
                        value = new String(entry);
                    }

                    if (i % 2 == 1) {
                        table.put(key, value);
                    }
                }

                return table;
            } catch (IOException e) {
                // A short or truncated record makes readInt or readFully throw, and the whole
                // table is discarded.
                return new Hashtable();
            }
        } else {
            return new Hashtable();
        }
    }

    public final boolean copyStore(String source, String target) {
        // Returns true only when the target was written; otherwise the source stays untouched.
        boolean copied = false;

        try {
            byte[] data;
            // The source is deleted only when it had data and the target took it.
            if ((data = readBytes(source)) != null) {
                copied = writeBytes(target, data);
            }
        } catch (Exception e) {
        } finally {
            if (copied) {
                deleteStore(source);
            }

        }

        return copied;
    }

    /**
     * Each record is parsed by MotdItem.fromBytes. With all set, every record is returned unsorted
     * and nothing is deleted. Without it, only records whose startTime has passed are kept, then
     * sorted and trimmed to the KIntMaxMOTDCount setting.
     */
    public static Vector readEntries(String name, boolean all) {
        RecordStore store = null;
        RecordEnumeration records = null;
        Vector entries = new Vector();
        Hashtable recordIds = new Hashtable();

        try {
            store = RecordStore.openRecordStore(name, false);
            records = store.enumerateRecords(null, null, false);

            while(records.hasNextElement()) {
                int id = records.nextRecordId();
                byte[] record = store.getRecord(id);
                MotdItem message = MotdItem.fromBytes(record);
                if (all) {
                    entries.addElement(record);
                } else if (System.currentTimeMillis() >= message.startTime) {
                    entries.addElement(record);
                    // Hashtable compares byte arrays by identity, so the key is the very array
                    // stored in entries, which lets each record be traced back to its id after
                    // sorting.
                    recordIds.put(record, String.valueOf(id));
                }
            }

            int size;
            if (!all && (size = entries.size()) > 0) {
                int maxCount = AppUtils.getIntSetting("KIntMaxMOTDCount");
                VectorSorter sorter = new VectorSorter();
                sorter.sort(entries, 0, size - 1);
                // Example: seven entries and a maximum of five delete the records at positions 5
                // and 6 from the store, then remove them from the vector from the end backward so
                // the indexes still to be removed do not shift. The deletes run first because they
                // look up ids through the elements that the second loop removes.
                if (size > maxCount) {
                    int i;
                    for(i = maxCount; i < size; ++i) {
                        store.deleteRecord(Integer.parseInt((String)recordIds.get(entries.elementAt(i))));
                    }

                    for(i = size - 1; i >= maxCount; --i) {
                        entries.removeElementAt(i);
                    }
                }
            }

            return entries;
        } catch (Exception e) {
            return entries;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

            if (records != null) {
                records.reset();
            }

        }
    }

    /**
     * Unlike readStrings, this walks forward only and skips empty records, so positions in the
     * result do not match record ids.
     */
    public static Vector readAllStrings(String name) {
        RecordStore store = null;
        RecordEnumeration records = null;
        Vector strings = new Vector();

        try {
            store = RecordStore.openRecordStore(name, false);
            records = store.enumerateRecords(null, null, false);

            while(records.hasNextElement()) {
                int id = records.nextRecordId();
                byte[] record;
                if ((record = store.getRecord(id)) != null) {
                    strings.addElement(new String(record));
                }
            }

            return strings;
        } catch (Exception e) {
            return strings;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

            if (records != null) {
                records.reset();
            }

        }
    }

    public static Vector readValue(String name) {
        return readAllStrings(name);
    }

    /**
     * listRecordStores returns null when the suite owns no stores, which gives an empty vector
     * here. Only names ending _ts count, apart from the two index stores excluded by name with
     * case ignored.
     */
    public static Vector listStores() {
        String[] names = RecordStore.listRecordStores();
        Vector stores = new Vector();
        if (names != null) {
            int length = names.length;

            for(int i = 0; i < length; ++i) {
                if (names[i].endsWith("_ts") && !names[i].equalsIgnoreCase("index.menu_ts") && !names[i].equalsIgnoreCase("index.styles_ts")) {
                    stores.addElement(names[i]);
                }
            }
        }

        return stores;
    }

    // Records the files to purge in the Update store, one name a record, for migrate at the next
    // start.
    public final void schedulePurge(Vector files) {
        Vector records = new Vector();
        int size = files.size();

        for(int i = 0; i < size; ++i) {
            // getBytes uses the default encoding, and writeAll appends, so names from earlier
            // calls stay in Update until migrate deletes the store.
            records.addElement(((String)files.elementAt(i)).getBytes());
        }

        writeAll("Update", records);
    }

    public final void migrate(Vector files) {
        String storeName = "";
        int size = files.size();

        for(int i = 0; i < size; ++i) {
            if (files.elementAt(i) != null) {
                String file;
                // Example: news.savage and news.txt both give news; a .menu name, or one without a
                // dot, is used whole.
                if ((file = (String)files.elementAt(i)).endsWith(".savage")) {
                    storeName = file.substring(0, file.indexOf(".savage"));
                } else if (file.endsWith(".menu")) {
                    storeName = file;
                } else if (file.indexOf(".") > 0) {
                    storeName = file.substring(0, file.indexOf("."));
                } else {
                    storeName = file;
                }

                // Names longer than 12 use their mapping from the HashtableName table when one
                // exists, and the mapping is dropped from the stored table; shorter ones get the
                // _ts suffix that listStores matches.
                if (storeName.length() > 12) {
                    // The table is read again for each long name. When no mapping exists, the long
                    // name itself goes to deleteStore and the table is not rewritten. A failed
                    // serialize is ignored and the deletion still runs.
                    Hashtable names;
                    String mapped = (String)(names = this.readTable("HashtableName")).get(storeName);
                    names.remove(storeName);
                    if (mapped != null) {
                        storeName = mapped;
                        try {
                            writeBytes("HashtableName", LayoutEngine.serialize(names));
                        } catch (IOException e) {
                        }
                    }
                } else {
                    storeName = storeName + "_ts";
                }

                deleteStore(storeName);
            }
        }

        // Update is deleted even if some of the named stores could not be.
        deleteStore("Update");
    }

    /**
     * Leaves the store open; opening and closing it belongs to the caller.
     */
    public static boolean addRecord(RecordStore store, byte[] data) {
        try {
            store.addRecord(data, 0, data.length);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Returns the new record id, or 0 when adding fails, since real ids start at 1. The id is
     * stored as the end marker, and a failure to store it is not reported.
     */
    public final int appendRecord(RecordStore store, byte[] data) {
        int recordId;
        try {
            recordId = store.addRecord(data, 0, data.length);
            writeStartEnd(2, recordId);
        } catch (Exception e) {
            recordId = 0;
        }

        return recordId;
    }

    /**
     * recordId 1 holds the start marker and 2 the end marker, each as decimal text. A new store
     * gets start "1" and end "0", so a log with nothing appended yet has its end below its start.
     * The byte count uses the string length, which matches for decimal digits and minus signs; for
     * example, 12 is written as two bytes.
     */
    private static boolean writeStartEnd(int recordId, int value) {
        RecordStore store = null;

        try {
            if ((store = RecordStore.openRecordStore("ActivityLogStartEnd", true)).getNumRecords() == 0) {
                store.addRecord(String.valueOf(1).getBytes(), 0, 1);
                store.addRecord(String.valueOf(0).getBytes(), 0, 1);
            }

            store.setRecord(recordId, String.valueOf(value).getBytes(), 0, String.valueOf(value).length());
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

        }
    }

    public final byte[] exportLog(boolean all) {
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore("ActivityLogStartEnd", false);
            // Either marker missing or not a decimal number sends control to the catch and gives
            // null, and drainLog is not called.
            return drainLog(all, Integer.parseInt(new String(store.getRecord(1))), Integer.parseInt(new String(store.getRecord(2))));
        } catch (Exception e) {
            return null;
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

        }

    }

    // Removes the log records and returns their bytes concatenated.
    private byte[] drainLog(boolean all, int start, int end) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        RecordStore store = null;
        RecordEnumeration records = null;
        Vector entries = new Vector();
        // -1 marks that no id has been seen, since record ids are positive.
        int lowest = -1;
        int highest = -1;
        byte[] record = null;

        try {
            store = RecordStore.openRecordStore("ActivityLog", false);
            records = store.enumerateRecords(null, null, false);

            while(AppState.muted ? records.hasNextElement() : records.hasPreviousElement()) {
                int id = AppState.muted ? records.nextRecordId() : records.previousRecordId();
                // Without all, records with ids up to end are taken and later ones stay in the
                // store; with all, every record is taken and the range of ids seen is tracked.
                if (all || id <= end) {
                    if (all) {
                        if (lowest == -1 && highest == -1) {
                            lowest = id;
                            highest = id;
                        } else {
                            if (id < lowest) {
                                lowest = id;
                            }

                            if (id > highest) {
                                highest = id;
                            }
                        }
                    }

                    // Each record is deleted right after being copied; a record that cannot be
                    // read or deleted is skipped while the walk continues.
                    try {
                        record = store.getRecord(id);
                        entries.addElement(record);
                        store.deleteRecord(id);
                    } catch (Exception e) {
                    }
                }
            }

            if (!all) {
                // Writes every record taken, since each one is already deleted, then moves the
                // start marker past end. Example: start 5, end 9 writes the five records and sets
                // start to 10.
                writeOut(entries, out);
                writeStartEnd(1, end + 1);
            } else if (all && lowest != -1 && highest != -1) {
                // With all, every record taken is written too, and the start marker moves past the
                // highest id seen.
                writeOut(entries, out);
                writeStartEnd(1, highest + 1);
            }
        } catch (Exception e) {
        } finally {
            if (store != null) {
                try {
                    store.closeRecordStore();
                } catch (Exception e) {
                }
            }

            if (records != null) {
                // destroy releases the enumeration, and the vector is cleared so the drained
                // records are not held.
                records.destroy();
            }

            entries.removeAllElements();
        }

        // On failure this still returns whatever was written, at least an empty array, unlike
        // exportLog, which returns null for its own failures.
        return bytes.toByteArray();
    }

    /**
     * Records are joined with no length or separator, so their boundaries survive only if each
     * record marks its own end.
     */
    private static void writeOut(Vector entries, DataOutputStream out) throws IOException {
        for(int i = 0; i < entries.size(); ++i) {
            out.write((byte[])entries.elementAt(i));
        }

    }

    /**
     * Opening with create set makes a store of this name if none exists; any failure leaves 0.
     */
    public static int getFreeSpace(String name) {
        int available = 0;
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore(name, true);
            available = store.getSizeAvailable();
            store.closeRecordStore();
        } catch (Exception e) {
        }

        return available;
    }

    public static int getStoreSize(String name) {
        int size = 0;
        RecordStore store = null;

        try {
            store = RecordStore.openRecordStore(name, true);
            size = store.getSize();
            store.closeRecordStore();
        } catch (Exception e) {
        }

        return size;
    }

    /**
     * Creates the Order store holding "1", "2" and "3" on first use. It then gives true when the
     * first record an unsorted enumeration returns is the one holding "1". MIDP leaves the order
     * of such an enumeration to the implementation, so this reports whether the device starts from
     * the earliest added record.
     */
    public static boolean isOrderValid() {
        boolean valid = false;
        RecordStore store = null;

        try {
            if ((store = RecordStore.openRecordStore("Order", true)).getNumRecords() == 0) {
                store.addRecord(("" + 1).getBytes(), 0, ("" + 1).length());
                store.addRecord(("" + 2).getBytes(), 0, ("" + 2).length());
                store.addRecord(("" + 3).getBytes(), 0, ("" + 3).length());
            }

            RecordEnumeration records;
            if (new String(store.getRecord((records = store.enumerateRecords(null, null, false)).nextRecordId())).equals("1")) {
                valid = true;
            }

            records.destroy();
            store.closeRecordStore();
        } catch (Exception e) {
            valid = false;
        }

        return valid;
    }
}
