package unnamed;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
		assertSame(first, screen.getFocusedCell());
		press(-2);
		assertSame(second, screen.getFocusedCell());
		press(-6);
		assertSame(ok, fired[0]);
	}

	@Test
	public void alertOffEventThreadReturnsCommandOfRightSoftKey() throws Exception
	{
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
				press(-7);
			}
		}.start();
		assertSame(yes, Alerts.show("Confirmation", body, no, new MenuCommand[] { no, yes }, 2, null, 0, null));
		assertTrue(ran[0]);
	}
}
