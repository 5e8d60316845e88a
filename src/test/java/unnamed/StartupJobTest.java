package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Job 1: start-up of a registered phone — splash, config from /Affnet.cfg, first-run install of the
 * bundled archives, then the main menu.
 */
public class StartupJobTest
{
	@Test
	public void registeredStartShowsSplashThenMenuFromTheBundledContent() throws Exception
	{
		Phone.start(true);
		Phone.waitFor("Loading...");
		assertTrue(Phone.waitFor("Skin care") instanceof MenuScreen);
		assertTrue(Phone.text(Phone.top()).contains("Tips by SMS, every day"));
		assertEquals("+15550100", AppState.fileTable.get("KRegistrationPhoneNum"));
		assertTrue(RecordStoreUtil.recordStoreExists("ConfigHashtable"));
		assertTrue(RecordStoreUtil.recordStoreExists("index.menu_ts"));
		assertTrue(RecordStoreUtil.recordStoreExists("skin.menu_ts"));
		assertEquals(2, RecordStoreUtil.readEntries("MOTDs", true).size());
	}
}
