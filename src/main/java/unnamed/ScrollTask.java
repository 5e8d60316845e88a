package unnamed;

import java.util.TimerTask;

/**
 * Repeats a held key on a reader screen. The timer thread posts the task to the event thread,
 * where it runs the key.
 */
public final class ScrollTask extends TimerTask
{
	private final ReaderScreen screen;
	private final int key;

	public ScrollTask(ReaderScreen screen, int key)
	{
		this.screen = screen;
		this.key = key;
	}

	public final void run()
	{
		if (Platform.getInstance().isEventThread())
			screen.handleKey(key);
		else
			Platform.getInstance().post(this);
	}
}
