package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.util.MemoryRecordStoreManager;

public class ActivityLogTest
{
	@Before
	public void emptyRms()
	{
		// RMS in memory, as in SyncTest
		final RecordStoreManager rms = new MemoryRecordStoreManager();
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(ActivityLogTest.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, method, args) -> "getRecordStoreManager".equals(method.getName()) ? rms : null));
		AppState.muted = RecordStoreUtil.isOrderValid();
	}

	@Test
	public void exportedLogListsRecordsOldestFirst()
	{
		ActivityLogger.startSession(0, 4);
		ActivityLogger.logValue("a", 1);
		ActivityLogger.logValue("b", 2);
		ActivityLogger.startSession(1, 4);
		ActivityLogger.close();
		// what ContentSyncTask.uploadActivityLog sends while the log is small
		byte[] log = new RecordStoreUtil().exportLog(false);

		assertNotNull(log);
		// each record: 16-byte header, 2-byte size (LE) counting from the 2-byte type (LE)
		List<Integer> types = new ArrayList<>();
		for (int off = 0; off + 20 <= log.length; off += 18 + (log[off + 16] & 0xff | (log[off + 17] & 0xff) << 8))
		{
			types.add(log[off + 18] & 0xff | (log[off + 19] & 0xff) << 8);
		}
		assertArrayEquals(new Integer[] { 1, 14, 14, 2 }, types.toArray());
	}

	@Test
	public void exportAfterAFullLogWasTakenMovesTheStartPastTheEnd()
	{
		RecordStoreUtil util = new RecordStoreUtil();

		// an ended session (ids 1, 2), then a session that runs through three syncs: the first
		// finds the log full and takes all of it, the second finds nothing that has ended
		ActivityLogger.startSession(0, 4);
		ActivityLogger.startSession(1, 4);
		ActivityLogger.startSession(0, 4);
		ActivityLogger.close();
		util.exportLog(true);
		util.exportLog(false);
		// the session ends (id 4); the third sync sends it and moves the start past it
		ActivityLogger.startSession(1, 4);
		ActivityLogger.close();
		assertEquals(20, util.exportLog(false).length);
		assertEquals("5", util.readStringRecord("ActivityLogStartEnd", 1));
	}
}
