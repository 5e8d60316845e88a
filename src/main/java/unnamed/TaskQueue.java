package unnamed;

/**
 * The event thread's queue as PollTask sees it. isEventThread() is true exactly on the event
 * thread, so a PollTask runs its task on the worker thread that starts it and stops once it has
 * reposted itself to the event thread.
 */
public final class TaskQueue
{
	private static final TaskQueue instance = new TaskQueue();

	public static TaskQueue get()
	{
		return instance;
	}

	public final boolean isEventThread()
	{
		return Platform.get().isEventThread();
	}

	public final void post(Runnable task)
	{
		Platform.get().post(task);
	}
}
