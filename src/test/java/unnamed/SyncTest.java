package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mimeza.midlet.AffNet;
import com.mimeza.server.ContentServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.util.MemoryRecordStoreManager;
import org.microemu.util.RecordStoreImpl;

public class SyncTest
{
	private static final String URL = "http://localhost:18080/menu";
	private static File dir;
	/** While set, the storage has no room left. */
	private static volatile boolean full;

	@BeforeClass
	public static void setUp() throws Exception
	{
		// RMS in memory: the emulator MIDletBridge hands out is asked only for its store manager.
		final RecordStoreManager rms = new MemoryRecordStoreManager()
		{
			public int getSizeAvailable(RecordStoreImpl store)
			{
				return full ? 0 : super.getSizeAvailable(store);
			}
		};
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(SyncTest.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, method, args) -> "getRecordStoreManager".equals(method.getName()) ? rms : null));
		dir = Files.createTempDirectory("server").toFile();
		ContentServer.start(18080, dir);
	}

	@AfterClass
	public static void tearDown()
	{
		ContentServer.stop();
	}

	@Test
	public void multipartBodyHoldsFieldsThenFile() throws Exception
	{
		Hashtable fields = new Hashtable();
		fields.put("ClientId", "42");
		MultipartRequest request = new MultipartRequest("http://x/upload", fields, "userfile", "userfile", "text/plain", "LOG".getBytes());
		String b = "--" + "----------V2ymHFg03ehbqgZCaKO6jy";
		assertEquals(b + "\r\nContent-Disposition: form-data; name=\"ClientId\"\r\n\r\n42\r\n"
				+ b + "\r\nContent-Disposition: form-data; name=\"userfile\"; filename=\"userfile\"\r\nContent-Type: text/plain\r\n\r\nLOG\r\n"
				+ b + "--\r\n", new String(request.data));
	}

	@Test
	public void updateListHasOneTrimmedNamePerLine() throws Exception
	{
		assertEquals(Arrays.asList("a.menu", "b.savage", "c.txt"),
				UpdateParser.parse(new ByteArrayInputStream(" a.menu\r\n\r\nb.savage\nc.txt".getBytes())));
	}

	@Test
	public void fetchMenuInstallsServedArchiveIntoRms() throws Exception
	{
		// a ScreenConfig whose root image (field 2: Preferences style, name, unused) has a long name
		byte[] menu = "\u0012\u001b\n\u0001s\u0012\u0014LongResourceName.png\u001a\u0000".getBytes("ISO-8859-1");
		serve("7", menu);
		ContentSyncTask sync = new ContentSyncTask(app(), URL, "MOTD.zip");

		assertTrue(sync.fetchMenu());
		assertArrayEquals(menu, RecordStoreUtil.readBytes("index.menu_ts"));
		assertFalse(RecordStoreUtil.recordStoreExists("index.menu_ts_temp"));
		assertEquals("7", new RecordStoreUtil().readString("MenuVersion"));
		// the long image name reaches its store through HashtableName, as MenuScreen looks it up
		String key = (String) new RecordStoreUtil().readTable("HashtableName").get("longresourcename.png");
		assertArrayEquals("PNG".getBytes(), RecordStoreUtil.readBytes(key));
		// same version again: the stand-in answers 304, which is no update
		assertFalse(sync.fetchMenu());
	}

	@Test
	public void storesThatCannotBeWrittenForFullStorageKeepTheirSource() throws Exception
	{
		// a downloaded menu waiting to be installed, and a synced page file waiting to be parsed
		RecordStoreUtil.writeBytes("index.menu_ts_temp", "MENU".getBytes());
		RecordStoreUtil.writeBytes("secrets.sav_ts", "<text>new</text>".getBytes());
		full = true;
		try
		{
			assertFalse(new RecordStoreUtil().copyStore("index.menu_ts_temp", "index.menu_ts"));
			assertFalse(new ArchiveLoader(new java.util.Vector()).loadFromStorage("secrets", "secrets.sav_ts"));
		}
		finally
		{
			full = false;
		}
		assertArrayEquals("MENU".getBytes(), RecordStoreUtil.readBytes("index.menu_ts_temp"));
		assertArrayEquals("<text>new</text>".getBytes(), RecordStoreUtil.readBytes("secrets.sav_ts"));
	}

	@Test(timeout = 30000)
	public void secondSyncInOneRunAlsoInstallsNewMenu() throws Exception
	{
		// No KIntSyncFrequencyMinutes: a sync at every check; interrupts cut the pauses short. The
		// second archive renews stores the first one made (a.txt_ts), which threw on a used-up key list.
		Thread sync = new Thread(new ContentSyncTask(app(), URL, "MOTD.zip"));
		sync.setDaemon(true);
		serve("a", new byte[0]);
		sync.start();
		waitForMenu("a", sync);
		serve("b", new byte[0]);
		waitForMenu("b", sync);
	}

	// Presses FIRE on the "Content has been refreshed" alert from this thread (there is no event
	// thread and no canvas to paint on) until the menu of that version is installed.
	private static void waitForMenu(String version, Thread sync) throws Exception
	{
		while (!version.equals(new RecordStoreUtil().readString("MenuVersion")))
		{
			sync.interrupt();
			// only the alert gets FIRE: on the menu it would run the selected entry's action
			if (Phone.top() instanceof Alerts)
			{
				Platform.get().queue(Platform.KEY_PRESSED, -5, 0);
			}
			try
			{
				Platform.get().pumpEvents();
			}
			catch (RuntimeException e)
			{
			}
		}
	}

	private static AffNet app()
	{
		AffNet app = new AffNet();
		app.progressbar = new ConfigCallback();
		return app;
	}

	private static void serve(String version, byte[] menu) throws Exception
	{
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "BeBeautiful.zip"))))
		{
			put(zip, "index.menu", menu);
			put(zip, "version.txt", version.getBytes());
			put(zip, "LongResourceName.png", "PNG".getBytes());
			put(zip, "a.txt", version.getBytes());
		}
	}

	private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception
	{
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}
}
