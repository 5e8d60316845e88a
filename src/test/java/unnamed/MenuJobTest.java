package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import com.mimeza.midlet.AffNet;

/**
 * Job 3: a submenu and Back; job 14: Exit asks to confirm, then logs the session end and ends the
 * MIDlet.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MenuJobTest
{
	@Test
	public void a_selectOpensTheSubmenuAndBackRestoresTheSelection() throws Exception
	{
		Phone.start(true);
		Phone.waitFor("Skin care");
		Phone.choose("Skin care");
		assertTrue(Phone.waitFor("Ask an expert") instanceof MenuScreen);
		Phone.soft("Back");
		assertTrue(Phone.text(Phone.waitFor("Tip of the Day").getFocusedCell()).contains("Skin care"));
	}

	@Test
	public void b_exitConfirmedLogsTheSessionEndAndEndsTheMidlet() throws Exception
	{
		Phone.soft("Exit");
		if (Phone.text(Phone.waitFor("Confirmation")).contains("Content download is in progress"))
		{
			Phone.soft("No");
		}
		Phone.waitFor("Do you want to close Be Beautiful?");
		// Yes is the left soft key. No Phone.soft here: once the MIDlet has ended, MicroEmulator
		// no longer serves its canvas' repaints, so the event thread may never come back.
		Platform.get().queue(Platform.KEY_PRESSED, -6, 0);
		for (int i = 0; i < 200 && MIDletBridge.getCurrentMIDlet() instanceof AffNet; i++)
		{
			Thread.sleep(50);
		}
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof AffNet);
		assertEquals("1", new String(RecordStoreUtil.readBytes("LogEnded")));
		RecordStore log = RecordStore.openRecordStore("ActivityLog", false);
		assertEquals(2, log.getRecord(log.getNextRecordID() - 1)[18]);
	}
}
