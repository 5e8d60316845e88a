// Stand-in replacing MicroEmulator 2.0.4's org.microemu.util.RecordEnumerationImpl (project classes
// precede the microemu-midp jar on the classpath). The original's backward traversal deviates from
// the MIDP 2.0 spec: on a fresh enumeration hasPreviousElement() is false and previous*() is off by
// one, while the spec has the first previous*() return the last element. RecordStoreUtil relies on
// the spec. Same public members as the original; RecordStoreImpl only calls the constructor.
package org.microemu.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordComparator;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordFilter;
import javax.microedition.rms.RecordListener;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class RecordEnumerationImpl implements RecordEnumeration {
	private final RecordStoreImpl recordStoreImpl;
	private final RecordFilter filter;
	private final RecordComparator comparator;
	private boolean keepUpdated;
	private boolean destroyed;
	private int[] ids = new int[0];
	/** Index of the element last returned; -1 before the first next or previous call. */
	private int current = -1;

	private final RecordListener recordListener = new RecordListener() {
		public void recordAdded(RecordStore store, int id) { rebuild(); }
		public void recordChanged(RecordStore store, int id) { rebuild(); }
		public void recordDeleted(RecordStore store, int id) { rebuild(); }
	};

	public RecordEnumerationImpl(RecordStoreImpl recordStoreImpl, RecordFilter filter, RecordComparator comparator, boolean keepUpdated) {
		this.recordStoreImpl = recordStoreImpl;
		this.filter = filter;
		this.comparator = comparator;
		rebuild();
		keepUpdated(keepUpdated);
	}

	public int numRecords() {
		check();
		return ids.length;
	}

	public byte[] nextRecord() throws RecordStoreException {
		return recordStoreImpl.getRecord(nextRecordId());
	}

	public int nextRecordId() throws InvalidRecordIDException {
		if (!hasNextElement()) throw new InvalidRecordIDException();
		return ids[++current];
	}

	public byte[] previousRecord() throws RecordStoreException {
		return recordStoreImpl.getRecord(previousRecordId());
	}

	public int previousRecordId() throws InvalidRecordIDException {
		if (!hasPreviousElement()) throw new InvalidRecordIDException();
		current = current < 0 ? ids.length - 1 : current - 1;
		return ids[current];
	}

	public boolean hasNextElement() {
		check();
		return current < ids.length - 1;
	}

	public boolean hasPreviousElement() {
		check();
		return current < 0 ? ids.length > 0 : current > 0;
	}

	public void reset() {
		check();
		current = -1;
	}

	/** Re-reads the ids; the position stays on the current record if it is still enumerated. */
	public void rebuild() {
		check();
		int currentId = current >= 0 ? ids[current] : -1;
		// Snapshot; without a comparator the newest record comes first, as the original gives for
		// small stores, whatever the ids.
		Hashtable records = (Hashtable) recordStoreImpl.records.clone();
		Vector found = new Vector();
		for (Enumeration e = records.keys(); e.hasMoreElements();) {
			Object id = e.nextElement();
			byte[] data = (byte[]) records.get(id);
			if (filter == null || filter.matches(data)) found.addElement(new Object[] { id, data });
		}
		if (comparator != null) {
			found.sort((a, b) -> comparator.compare((byte[]) ((Object[]) a)[1], (byte[]) ((Object[]) b)[1]));
		} else {
			found.sort((a, b) -> (Integer) ((Object[]) b)[0] - (Integer) ((Object[]) a)[0]);
		}
		ids = new int[found.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = ((Integer) ((Object[]) found.elementAt(i))[0]).intValue();
			if (ids[i] == currentId) current = i;
		}
		current = Math.min(current, ids.length - 1);
	}

	public void keepUpdated(boolean keepUpdated) {
		check();
		if (keepUpdated && !this.keepUpdated) {
			rebuild();
			recordStoreImpl.addRecordListener(recordListener);
		} else if (!keepUpdated) {
			recordStoreImpl.removeRecordListener(recordListener);
		}
		this.keepUpdated = keepUpdated;
	}

	public boolean isKeptUpdated() {
		check();
		return keepUpdated;
	}

	public void destroy() {
		check();
		recordStoreImpl.removeRecordListener(recordListener);
		destroyed = true;
	}

	private void check() {
		if (destroyed) throw new IllegalStateException();
	}
}
