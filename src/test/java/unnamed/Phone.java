package unnamed;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Runs the AffNet MIDlet in MicroEmulator inside the test JVM (no display, RMS in memory), as
 * org.microemu.app.Headless does, and drives it with key presses. Each test class gets a JVM of its
 * own (surefire reuseForks=false), so a class starts the MIDlet once.
 */
public class Phone
{
	/** URLs the MIDlet handed to platformRequest. */
	static final Vector requests = new Vector();
	static File outbox;
	private static Common emulator;

	/** Starts AffNet; a registered phone has sent its registration SMS before. */
	static void start(boolean registered) throws Exception
	{
		start(registered, null);
	}

	/** Starts AffNet after seed has written what an earlier run left in RMS. */
	static void start(boolean registered, Runnable seed) throws Exception
	{
		outbox = File.createTempFile("outbox", ".txt");
		outbox.delete();
		System.setProperty("affnet.sms.outbox", outbox.getPath());
		System.setProperty("affnet.sms.port", "0");
		EmulatorContext context = new EmulatorContext()
		{
			private final NoUiDisplayComponent display = new NoUiDisplayComponent();
			private final J2SEInputMethod input = new J2SEInputMethod();
			private final J2SEDeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
			private final J2SEFontManager fonts = new J2SEFontManager();

			public org.microemu.DisplayComponent getDisplayComponent()
			{
				return display;
			}

			public org.microemu.device.InputMethod getDeviceInputMethod()
			{
				return input;
			}

			public org.microemu.device.DeviceDisplay getDeviceDisplay()
			{
				return deviceDisplay;
			}

			public org.microemu.device.FontManager getDeviceFontManager()
			{
				return fonts;
			}

			public java.io.InputStream getResourceAsStream(String name)
			{
				return MIDletBridge.getCurrentMIDlet().getClass().getResourceAsStream(name);
			}

			public boolean platformRequest(String url)
			{
				requests.addElement(url);
				return false;
			}
		};
		emulator = new Common(context);
		emulator.initParams(new java.util.ArrayList(Arrays.asList(new String[] { "--rms", "memory", "--usesystemclassloader", "com.mimeza.midlet.AffNet", "--propertiesjad", "target/AffNet.jad" })),
				new DeviceEntry("Default device", null, "org/microemu/device/default/device.xml", true, false), J2SEDevice.class);
		if (registered)
		{
			RecordStoreUtil.writeBytes("RegSMSSent", "1".getBytes());
			Vector info = new Vector();
			String[] fields = { "Anna", "9876543210", "anna@example.com", "2", "F", "#!rghul%20v1|9876543210|2|F|Anna|anna@example.com" };
			for (int i = 0; i < fields.length; i++)
			{
				info.addElement(fields[i].getBytes());
			}
			RecordStoreUtil.writeAll("RegistrationInfo", info);
		}
		if (seed != null)
		{
			seed.run();
		}
		emulator.initMIDlet(true);
	}

	/** Starts AffNet again on the same RMS, as after the user left it. */
	static void restart()
	{
		emulator.initMIDlet(true);
	}

	/** The screen that gets the keys: the top dialog, else the current screen. */
	static BaseScreen top() throws Exception
	{
		Field field = Platform.class.getDeclaredField("dialogs");
		field.setAccessible(true);
		Vector dialogs = (Vector) field.get(Platform.get());
		synchronized (Platform.get())
		{
			return dialogs.isEmpty() ? Platform.get().getCurrent() : (BaseScreen) dialogs.lastElement();
		}
	}

	/** Presses and releases a key, then waits until the event thread has handled it. */
	static void press(int keyCode)
	{
		Platform.get().queue(Platform.KEY_PRESSED, keyCode, 0);
		Platform.get().queue(Platform.KEY_RELEASED, keyCode, 0);
		idle();
	}

	static void idle()
	{
		Runnable nothing = new Runnable()
		{
			public void run()
			{
			}
		};
		Platform.get().postNow(nothing);
		Platform.get().postNow(nothing);
	}

	/** Presses the soft key that shows this label. */
	static void soft(String label) throws Exception
	{
		waitFor(label);
		BaseScreen screen = top();
		for (int i = 0; i < screen.getSoftButtonCount(); i++)
		{
			Widget button = screen.getSoftButton(i);
			if (text(button).trim().equals(label))
			{
				press(button.getX() < screen.getWidth() / 2 ? -6 : -7);
				return;
			}
		}
		throw new AssertionError("no soft key " + label + " on " + text(screen));
	}

	/** Moves the focus down until the focused widget shows this text, then presses FIRE. */
	static void choose(String entry) throws Exception
	{
		waitFor(entry);
		for (int i = 0; i < 30 && !text(top().getFocusedCell()).contains(entry); i++)
		{
			press(-2);
		}
		press(-5);
	}

	/** All text of a screen: title, content and soft keys. */
	static String text(BaseScreen screen)
	{
		return screen == null ? "" : text(screen.title) + "\n" + text(screen.getContentPane()) + "\n" + text(screen.softBar);
	}

	static String text(Widget widget)
	{
		StringBuffer out = new StringBuffer();
		if (widget instanceof TextLabel)
		{
			out.append(((TextLabel) widget).getText()).append('\n');
		}
		else if (widget instanceof TextItem)
		{
			out.append(((TextItem) widget).getText()).append('\n');
		}
		else if (widget instanceof ScrollBarVertical)
		{
			out.append(((ScrollBarVertical) widget).getCommand().getLabel()).append('\n');
		}
		else if (widget instanceof ScrollBarHorizontal)
		{
			ObservableList items = ((ScrollBarHorizontal) widget).getModel();
			for (int i = 0; i < items.size(); i++)
			{
				out.append(items.getItem(i)).append('\n');
			}
		}
		else if (widget instanceof KeyHandlerBase)
		{
			KeyHandlerBase box = (KeyHandlerBase) widget;
			for (int i = 0; i < box.count(); i++)
			{
				out.append(text(box.cellAt(i)));
			}
		}
		return out.toString();
	}

	/** Waits up to 20 s until the top screen shows the text. */
	static BaseScreen waitFor(String fragment) throws Exception
	{
		long end = System.currentTimeMillis() + 20000;
		while (!text(top()).contains(fragment))
		{
			if (System.currentTimeMillis() > end)
			{
				throw new AssertionError("\"" + fragment + "\" not shown; the screen shows:\n" + text(top()));
			}
			Thread.sleep(20);
		}
		idle();
		return top();
	}

	/** What the SMS stand-in has sent: "NUMBER\tTEXT" lines. */
	static String sent() throws Exception
	{
		return outbox.exists() ? new String(Files.readAllBytes(outbox.toPath()), "UTF-8") : "";
	}
}
