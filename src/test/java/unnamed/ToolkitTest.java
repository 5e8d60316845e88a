/*
 * Starts MicroEmulator headless once for the class, with a MIDlet that only registers the toolkit
 * with Platform. Tests then build screens, alerts, broadcasters, textures and tweens directly.
 * Keys go in as raw codes through Platform's event queue: -2 DOWN, -5 FIRE, -6 left soft key, -7
 * right soft key. Phone.idle() waits until the event thread has handled what was queued, so an
 * assertion sees the key's effect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;

import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives screens and dialogs headless in MicroEmulator, with raw MIDP key codes.
 */
public class ToolkitTest
{
	/** Started by the emulator; registers the toolkit canvas and event thread. */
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

	@BeforeClass
	public static void startEmulator()
	{
		org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", Midlet.class.getName() });
	}

	private static void press(int keyCode)
	{
		// Queuing alone returns at once; idle() makes the press finish before the caller's next
		// assertion.
		Platform.get().queue(Platform.KEY_PRESSED, keyCode, 0);
		Phone.idle();
	}

	private static Widget box()
	{
		Widget widget = new Widget();
		widget.setPreferredSize(new Rectangle(20, 20));
		return widget;
	}

	@Test
	public void downMovesFocusAndLeftSoftKeyFiresFirstCommand()
	{
		BaseScreen screen = new BaseScreen();
		Widget first = box();
		Widget second = box();
		screen.addComponent(first);
		screen.addComponent(second);
		MenuCommand ok = new MenuCommand("Ok", 1);
		screen.addCommand(ok);
		final MenuCommand[] fired = new MenuCommand[1];
		screen.setCommandListener(new ChangeListener()
		{
			public void onChange(CommandEvent event)
			{
				fired[0] = event.getCommand();
			}
		});
		screen.show();
		Phone.idle();
		// Focus starts on the first component added.
		assertSame(first, screen.getFocusedCell());
		press(-2);
		assertSame(second, screen.getFocusedCell());
		// The left soft key fires the first command added, here the only one.
		press(-6);
		assertSame(ok, fired[0]);
	}

	@Test
	public void alertOffEventThreadReturnsCommandOfRightSoftKey() throws Exception
	{
		// The pressing thread waits on this latch until the body's onAdded runs, so the key cannot
		// arrive before the alert holds it.
		final CountDownLatch open = new CountDownLatch(1);
		Widget body = new Widget()
		{
			void onAdded()
			{
				open.countDown();
			}
		};
		final boolean[] ran = new boolean[1];
		MenuCommand no = new MenuCommand("No");
		MenuCommand yes = new MenuCommand("Yes")
		{
			public void onChange(CommandEvent event)
			{
				ran[0] = true;
			}
		};
		new Thread()
		{
			public void run()
			{
				try
				{
					open.await();
				}
				catch (InterruptedException e)
				{
				}
				// The right soft key picks the second of {no, yes}; Alerts.show, blocking this
				// test thread meanwhile, returns it after running its onChange, which sets ran[0].
				press(-7);
			}
		}.start();
		assertSame(yes, Alerts.show("Confirmation", body, no, new MenuCommand[] { no, yes }, 2, null, 0, null));
		assertTrue(ran[0]);
	}

	@Test
	public void textEventsFromAnotherThreadAllArrive()
	{
		EventBroadcaster broadcaster = new EventBroadcaster();
		final StringBuffer got = new StringBuffer();
		broadcaster.addListener(new TextListener()
		{
			public void onTextEvent(String property, WidgetBorder style)
			{
				got.append(property);
			}
		});
		// holding the platform's lock keeps the event thread from running anything in between
		synchronized (Platform.get())
		{
			// Both events are dispatched before the event thread can run; "ab" then checks that
			// both arrive and in order.
			broadcaster.dispatchTextEvent("a", null);
			broadcaster.dispatchTextEvent("b", null);
		}
		Phone.idle();
		assertEquals("ab", got.toString());
	}

	/**
	 * A 2x4 texture of the given number of frames, lasting 10 s: frame 1 replaces row 2 at 0 ms,
	 * frame 2 is a full frame at 5 s.
	 */
	private static AnimatedTexture texture(int frames) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeInt(0xFFFFFF);
		// Width 2 and height 4, so a full frame below is 8 bytes.
		out.writeShort(2);
		out.writeShort(4);
		out.writeByte(frames);
		// Total length in ms, the 10 s of the description.
		out.writeInt(10000);
		out.writeBoolean(false);
		out.write(new byte[8]);
		if (frames > 1)
		{
			// Frame 1 starts at 0 ms and replaces only row 2, with 2 bytes for that row's two
			// pixels.
			out.writeInt(0);
			out.writeBoolean(false);
			out.writeBoolean(false);
			out.writeShort(2);
			out.write(new byte[2]);
			out.writeShort(-1);
		}
		if (frames > 2)
		{
			// Frame 2 at 5000 ms; the true marks it as a full frame, followed by all 8 bytes.
			out.writeInt(5000);
			out.writeBoolean(true);
			out.write(new byte[8]);
		}
		return AnimatedTexture.parse(new DataInputStream(new ByteArrayInputStream(bytes.toByteArray())));
	}

	private static Object field(Object object, String name) throws Exception
	{
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}

	@Test
	public void animatedTextureShowsFrameOneAndASingleFrameStaysStill() throws Exception
	{
		AnimatedTexture still = texture(1);
		still.isActive();
		// Only the second call's answer is asserted; a one-frame texture reports itself inactive.
		assertFalse(still.isActive());
		AnimatedTexture moving = texture(3);
		moving.isActive();
		assertTrue(moving.isActive());
		Bitmap shown = moving.currentBitmap();
		// Frame 1 is showing, so the bitmap is just the replaced row: y 2 and height 1.
		assertEquals(2, ((Integer) field(shown, "y")).intValue());
		assertEquals(1, ((Rectangle) field(shown, "size")).height());
	}

	@Test
	public void velocityTweenRunsForItsOwnDeceleration() throws Exception
	{
		// speed 1 px/ms falling by 0.02 px/ms each ms stops after 50 ms
		Tween tween = Tween.createVelocity(0, 1000, 1.0f, 0.02f);
		tween.start();
		Thread.sleep(200);
		// 200 ms of waiting is four times the 50 ms the deceleration needs.
		assertTrue(tween.isFinished());
	}
}
