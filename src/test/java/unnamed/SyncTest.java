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

public class SyncTest
{
	private static final int PORT = 18080;
	private static File dir;

	@BeforeClass
	public static void setUp() throws Exception
	{
		// RMS in memory: the emulator MIDletBridge hands out is asked only for its store manager.
		final RecordStoreManager rms = new MemoryRecordStoreManager();
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(SyncTest.class.getClassLoader(),
				new Class[] { MicroEmulator.class }, (proxy, method, args) -> "getRecordStoreManager".equals(method.getName()) ? rms : null));
		dir = Files.createTempDirectory("server").toFile();
		ContentServer.start(PORT, dir);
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
		assertEquals("http://x/upload", request.url);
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
		// index.menu: a ScreenConfig whose root image (field 2: Preferences style, name, unused) has a long name
		byte[] menu = ("\u0012\u001b\n\u0001s\u0012\u0014LongResourceName.png\u001a\u0000").getBytes("ISO-8859-1");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(dir, "BeBeautiful.zip"))))
		{
			put(zip, "index.menu", menu);
			put(zip, "version.txt", "7".getBytes());
			put(zip, "LongResourceName.png", "PNG".getBytes());
		}
		AffNet app = new AffNet();
		app.progressbar = new ConfigCallback();
		ContentSyncTask sync = new ContentSyncTask(app, "http://localhost:" + PORT + "/menu", "MOTD.zip");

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

	private static void put(ZipOutputStream zip, String name, byte[] data) throws Exception
	{
		zip.putNextEntry(new ZipEntry(name));
		zip.write(data);
		zip.closeEntry();
	}
}
