package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mimeza.server.ContentServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Job 8: background sync against the content-server stand-in; job 16: the stores that the synced
 * update.txt lists are deleted at the next start.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SyncJobTest
{
	private static File dir;

	@BeforeClass
	public static void start() throws Exception
	{
		// the stand-in serves a copy of stubs/server (version 2 archives, the jar has version 1)
		dir = Files.createTempDirectory("server").toFile();
		for (File file : new File("stubs/server").listFiles())
		{
			Files.copy(file.toPath(), new File(dir, file.getName()).toPath());
		}
		Files.write(new File(dir, "config.cfg").toPath(), "KIntMaxMOTDCount=7\n".getBytes());
		// the served menu archive lists a submenu an earlier version had for removal
		Files.write(new File(dir, "update.txt").toPath(), "old.menu\n".getBytes());
		new ProcessBuilder("zip", "-jq", new File(dir, "BeBeautiful.zip").getPath(), new File(dir, "update.txt").getPath()).inheritIO().start().waitFor();
		java.net.ServerSocket free = new java.net.ServerSocket(0);
		final int port = free.getLocalPort();
		free.close();
		ContentServer.start(port, dir);
		final String config = new String(Files.readAllBytes(new File("src/main/resources/Affnet.cfg").toPath()), "UTF-8").replace(":8080/", ":" + port + "/");

		Phone.start(true, new Runnable()
		{
			public void run()
			{
				// the bundled config with the stand-in's port, as kept in RMS after the first start
				ScreenActionHandler.loadConfig(new java.io.ByteArrayInputStream(config.getBytes()), true, null);
				// a submenu of earlier content, and an earlier session that has ended
				RecordStoreUtil.writeBytes("old.menu_ts", "stale".getBytes());
				ActivityLogger.startSession(0, 4);
				ActivityLogger.logValue("Secrets", 2);
				ActivityLogger.startSession(1, 4);
				ActivityLogger.close();
			}
		});
	}

	@Test(timeout = 60000)
	public void a_job8SyncSendsRegistrationConfigLogAndRefreshesContent() throws Exception
	{
		// HTTP waits until 5 s were spent off the menus
		Phone.choose("Offers");
		File registrations = new File(dir, "registrations.txt");
		while (!registrations.exists())
		{
			Thread.sleep(100);
		}
		Phone.waitFor("Content has been refreshed");
		Phone.soft("Ok");
		assertTrue(Phone.waitFor("Be Beautiful 2") instanceof MenuScreen);

		assertTrue(new String(Files.readAllBytes(registrations.toPath())).contains("#!rghul v1|9876543210|2|F|Anna|anna@example.com\n"));
		assertEquals("7", AppState.fileTable.get("KIntMaxMOTDCount"));
		// the upload holds the ended session: start, screen, end (16-byte header, u16 size, u16 type)
		byte[] log = Files.readAllBytes(new File(dir, "uploads/1.log").toPath());
		List<Integer> types = new ArrayList<>();
		for (int off = 0; off + 20 <= log.length; off += 18 + (log[off + 16] & 0xff | (log[off + 17] & 0xff) << 8))
		{
			types.add(log[off + 18] & 0xff | (log[off + 19] & 0xff) << 8);
		}
		assertArrayEquals(new Integer[] { 1, 14, 2 }, types.toArray());
		assertTrue(new String(log, "ISO-8859-1").contains("Secrets"));
		// this run's records stay for the next upload: its session start, the menu and the list opened
		String kept = RecordStoreUtil.readAllStrings("ActivityLog").toString();
		assertTrue(kept.contains("index.menu") && kept.contains("offers"));
		assertEquals("2", new RecordStoreUtil().readString("MenuVersion"));
		assertEquals(3, RecordStoreUtil.readEntries("MOTDs", true).size());
	}

	@Test
	public void b_job16RestartDeletesTheStoresTheSyncedUpdateListed() throws Exception
	{
		assertEquals("[old.menu]", RecordStoreUtil.readValue("Update").toString());
		assertTrue(RecordStoreUtil.recordStoreExists("old.menu_ts"));
		Phone.restart();
		assertFalse(RecordStoreUtil.recordStoreExists("old.menu_ts"));
		assertFalse(RecordStoreUtil.recordStoreExists("Update"));
	}
}
