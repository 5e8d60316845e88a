package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.mimeza.midlet.AffNet;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Screens, commands and SMS in the headless emulator; sent SMS land in the stand-in's outbox file.
 */
public class ScreensTest
{
	public static class Midlet extends MIDlet
	{
		protected void startApp()
		{
			Platform.register(this);
		}

		protected void pauseApp()
		{
		}

		protected void destroyApp(boolean unconditional)
		{
		}
	}

	private static File outbox;
	private static AffNet app;

	@BeforeClass
	public static void startEmulator() throws Exception
	{
		outbox = File.createTempFile("outbox", ".txt");
		System.setProperty("affnet.sms.outbox", outbox.getPath());
		System.setProperty("affnet.sms.port", "0");
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", Midlet.class.getName() });
		AppState.fileTable.put("KIntMaxMOTDCount", "2");
		// what startApp sets up for incoming SMS: the receiver with its one thread, and the listener
		app = new AffNet();
		Constructor receiver = Class.forName("com.mimeza.midlet.MessageReceiver").getDeclaredConstructors()[0];
		receiver.setAccessible(true);
		set("messageReceiver", receiver.newInstance(new Object[] { app }));
		MessageConnection connection = (MessageConnection) Connector.open("sms://:7679");
		set("smsConnection", connection);
		connection.setMessageListener(app);
		new Thread((Runnable) get("messageReceiver")).start();
	}

	@Before
	public void clear()
	{
		RecordStoreUtil.deleteStore("MOTDs");
		outbox.delete();
	}

	private static void set(String field, Object value) throws Exception
	{
		Field f = AffNet.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(app, value);
	}

	private static Object get(String field) throws Exception
	{
		Field f = AffNet.class.getDeclaredField(field);
		f.setAccessible(true);
		return f.get(app);
	}

	/** Waits for a dialog, then presses a soft key: -6 picks its first command, -7 its second. */
	private static void answer(int key) throws Exception
	{
		Field f = Platform.class.getDeclaredField("dialogs");
		f.setAccessible(true);
		while (((Vector) f.get(Platform.get())).isEmpty())
		{
			Thread.sleep(10);
		}
		Platform.get().queue(Platform.KEY_PRESSED, key, 0);
		Runnable nothing = new Runnable()
		{
			public void run()
			{
			}
		};
		Platform.get().postNow(nothing);
		Platform.get().postNow(nothing);
	}

	private static String sent() throws Exception
	{
		return outbox.exists() ? new String(Files.readAllBytes(outbox.toPath()), "UTF-8") : "";
	}

	/** Runs a confirmed send-SMS action and answers its dialog. */
	private static void sendSmsAction(int key) throws Exception
	{
		final ActionCommand action = new ActionCommand();
		action.screenName = "offer";
		action.actionType = 3;
		action.messageInfo.confirmMessage = "Send?";
		action.messageInfo.number = "5550001";
		action.messageInfo.text = "hello";
		Thread handler = new Thread()
		{
			public void run()
			{
				new ScreenActionHandler(app, "index.menu", false).handleAction(action);
			}
		};
		handler.start();
		answer(key);
		handler.join();
	}

	@Test
	public void smsActionSendsOnYes() throws Exception
	{
		sendSmsAction(-7);
		assertEquals("5550001\thello\n", sent());
	}

	@Test
	public void smsActionSendsNothingOnNo() throws Exception
	{
		sendSmsAction(-6);
		assertEquals("", sent());
	}

	@Test
	public void tipsAreCurrentNewestFirstAndAtMostTheMaximum() throws Exception
	{
		long now = System.currentTimeMillis();
		Vector records = new Vector();
		records.addElement(new MotdItem("old", "", 0, now - 2, 0, 0, "text/plain", "a", "", "").toRecord());
		records.addElement(new MotdItem("new", "", 0, now, 0, 0, "text/plain", "b", "", "").toRecord());
		records.addElement(new MotdItem("later", "", now + 60000, now + 1, 0, 0, "text/plain", "c", "", "").toRecord());
		records.addElement(new MotdItem("mid", "", 0, now - 1, 0, 0, "text/plain", "d", "", "").toRecord());
		RecordStoreUtil.writeAll("MOTDs", records);
		Vector tips = RecordStoreUtil.readEntries("MOTDs", false);
		assertEquals(2, tips.size());
		assertEquals("new", MotdItem.parse((byte[]) tips.elementAt(0)).id);
		assertEquals("mid", MotdItem.parse((byte[]) tips.elementAt(1)).id);
	}

	@Test(timeout = 10000)
	public void cancelAfterViewDoesNotOpenTips() throws Exception
	{
		BaseScreen before = Platform.get().getCurrent();
		org.microemu.cldc.sms.Connection.deliver("5550002", "tip one");
		answer(-7);
		while (Platform.get().getCurrent() == before)
		{
			Thread.sleep(10);
		}
		BaseScreen tips = Platform.get().getCurrent();
		assertTrue(tips instanceof TipOfDayScreen);
		org.microemu.cldc.sms.Connection.deliver("5550002", "tip two");
		answer(-6);
		// the third prompt comes after whatever the second answer opened
		org.microemu.cldc.sms.Connection.deliver("5550002", "tip three");
		answer(-6);
		assertSame(tips, Platform.get().getCurrent());
	}

	@Test(timeout = 10000)
	public void oneReceiverThreadServesEverySms() throws Exception
	{
		for (int i = 0; i < 3; i++)
		{
			org.microemu.cldc.sms.Connection.deliver("5550003", "tip " + i);
			answer(-6);
		}
		assertEquals(3, RecordStoreUtil.readEntries("MOTDs", true).size());
		int receivers = 0;
		for (Thread t : Thread.getAllStackTraces().keySet())
		{
			for (StackTraceElement e : t.getStackTrace())
			{
				receivers += e.getClassName().equals("com.mimeza.midlet.MessageReceiver") && e.getMethodName().equals("run") ? 1 : 0;
			}
		}
		assertEquals(1, receivers);
	}
}
