package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * The display and its single event thread. Input from the canvas, posted runnables, animation
 * ticks and painting all run on the event thread.
 */
public final class Platform implements Runnable
{
	static final int KEY_PRESSED = 0;
	static final int KEY_REPEATED = 1;
	static final int KEY_RELEASED = 2;
	static final int POINTER_PRESSED = 3;
	static final int POINTER_RELEASED = 4;
	static final int SIZE_CHANGED = 5;

	private static final Platform instance = new Platform();

	private final AbstractGraphics painter = ComponentFactory.create();
	/** Input events as int[]{type, a, b}. */
	private final Vector input = new Vector();
	/** Runnables, or Object[]{runnable} for a postNow caller that waits until it is cleared. */
	private final Vector posted = new Vector();
	private final Vector dialogs = new Vector();
	private Display display;
	private GraphicsImpl.Screen canvas;
	private Thread eventThread;
	private BaseScreen current;
	private boolean dirty;

	private Platform()
	{
	}

	/**
	 * Shows the full-screen canvas and starts the event thread.
	 */
	public static void register(MIDlet midlet)
	{
		instance.display = Display.getDisplay(midlet);
		instance.canvas = new GraphicsImpl.Screen();
		instance.display.setCurrent(instance.canvas);
		instance.eventThread = new Thread(instance);
		instance.eventThread.start();
	}

	public static Platform get()
	{
		return instance;
	}

	public static Platform getInstance()
	{
		return get();
	}

	public final int getWidth()
	{
		return this.canvas.getWidth();
	}

	public final int getHeight()
	{
		return this.canvas.getHeight();
	}

	public final void minimize()
	{
		this.display.setCurrent(null);
	}

	/**
	 * The painter Components draw through.
	 */
	public final AbstractGraphics getGraphics()
	{
		return this.painter;
	}

	/**
	 * The MIDP game action of a key code, 0 if it has none.
	 */
	public final int getGameAction(int keyCode)
	{
		try
		{
			return this.canvas.getGameAction(keyCode);
		}
		catch (IllegalArgumentException e)
		{
			return 0;
		}
	}

	public final boolean isEventThread()
	{
		return Thread.currentThread() == this.eventThread;
	}

	public final boolean isMainThread()
	{
		return this.isEventThread();
	}

	public final Display getDisplay()
	{
		return this.display;
	}

	/**
	 * Replaces the toolkit canvas with a native screen, such as a TextBox.
	 */
	public final void showNative(Displayable displayable)
	{
		this.display.setCurrent(displayable);
	}

	public final void showCanvas()
	{
		this.display.setCurrent(this.canvas);
		this.repaint();
	}

	/**
	 * Queues the task for the event thread and returns at once.
	 */
	public final synchronized void post(Runnable task)
	{
		this.posted.addElement(task);
		this.notifyAll();
	}

	/**
	 * Runs the task on the event thread and returns once it has run: inline on the event thread,
	 * otherwise queued while the caller waits.
	 */
	public final void postNow(Runnable task)
	{
		if (this.isEventThread())
		{
			task.run();
			return;
		}
		Object[] job = new Object[] { task };
		synchronized (this)
		{
			this.posted.addElement(job);
			this.notifyAll();
			while (job[0] != null)
			{
				try
				{
					this.wait();
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}

	public final void postToMainThread(Runnable task)
	{
		this.postNow(task);
	}

	final synchronized void queue(int type, int a, int b)
	{
		this.input.addElement(new int[] { type, a, b });
		this.notifyAll();
	}

	/**
	 * Requests a full repaint from any thread; requests are coalesced.
	 */
	public final synchronized void repaint()
	{
		this.dirty = true;
		this.notifyAll();
	}

	/**
	 * Makes the screen current. Event thread only.
	 */
	public final void setCurrent(BaseScreen screen)
	{
		this.current = screen;
		this.repaint();
	}

	public final BaseScreen getCurrent()
	{
		return this.current;
	}

	/**
	 * The dialog is painted over the current screen and takes the input until popped.
	 */
	public final void pushModal(BaseScreen dialog)
	{
		this.dialogs.addElement(dialog);
		this.repaint();
	}

	public final void popModal(BaseScreen dialog)
	{
		this.dialogs.removeElement(dialog);
		this.repaint();
	}

	public final void run()
	{
		while (true)
		{
			try
			{
				this.pumpEvents();
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
		}
	}

	/**
	 * One iteration of the event loop: dispatch the queued input, run the runnables posted so far,
	 * tick animations, paint if needed, then wait up to 50 ms for more. Event thread only; Alerts
	 * calls it for its nested modal loop.
	 */
	public final void pumpEvents()
	{
		int[] event;
		while ((event = (int[]) this.take(this.input)) != null)
		{
			this.dispatch(event);
		}
		for (int n = this.posted.size(); n > 0; n--)
		{
			Object task = this.take(this.posted);
			if (task instanceof Runnable)
			{
				((Runnable) task).run();
			}
			else if (task != null)
			{
				Object[] job = (Object[]) task;
				try
				{
					((Runnable) job[0]).run();
				}
				finally
				{
					synchronized (this)
					{
						job[0] = null;
						this.notifyAll();
					}
				}
			}
		}
		boolean changed = this.current != null && this.current.tickAnimations();
		for (int i = 0; i < this.dialogs.size(); i++)
		{
			changed |= ((BaseScreen) this.dialogs.elementAt(i)).tickAnimations();
		}
		if (changed)
		{
			this.repaint();
		}
		if (this.dirty)
		{
			this.paint();
		}
		synchronized (this)
		{
			if (this.input.isEmpty() && this.posted.isEmpty() && !this.dirty)
			{
				try
				{
					this.wait(50);
				}
				catch (InterruptedException e)
				{
				}
			}
		}
	}

	private synchronized Object take(Vector queue)
	{
		if (queue.isEmpty())
		{
			return null;
		}
		Object first = queue.firstElement();
		queue.removeElementAt(0);
		return first;
	}

	/**
	 * Sends the event to the top dialog, else the current screen, and schedules a repaint.
	 */
	private void dispatch(int[] event)
	{
		BaseScreen top = this.dialogs.isEmpty() ? this.current : (BaseScreen) this.dialogs.lastElement();
		if (top == null)
		{
			return;
		}
		switch (event[0])
		{
			case KEY_PRESSED:
				top.handleKey(event[1]);
				break;
			case KEY_REPEATED:
				top.handleKeyRepeat(event[1]);
				break;
			case KEY_RELEASED:
				top.onKeyReleased(event[1]);
				break;
			case POINTER_PRESSED:
				top.onPointerPressed(event[1], event[2]);
				break;
			case POINTER_RELEASED:
				top.onPointerReleased(event[1], event[2]);
				break;
			default:
				top.onSizeChanged(event[1], event[2]);
		}
		this.repaint();
	}

	/**
	 * Paints the current screen, then each dialog in stack order, each on a fresh full-screen
	 * graphics of the canvas buffer, then flushes the buffer.
	 */
	private void paint()
	{
		this.dirty = false;
		if (this.current != null)
		{
			this.current.paintScreen(this.canvas.graphics());
		}
		for (int i = 0; i < this.dialogs.size(); i++)
		{
			((BaseScreen) this.dialogs.elementAt(i)).paintScreen(this.canvas.graphics());
		}
		this.canvas.flushGraphics();
	}
}
