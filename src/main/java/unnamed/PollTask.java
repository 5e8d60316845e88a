package unnamed;

final class PollTask implements Runnable
{
	private final AsyncTask task;

	PollTask(AsyncTask task)
	{
		this.task = task;
	}
	
	/**
	 * Reposts itself after each run while off the event thread. It stops once it runs on the
	 * event thread.
	 */
	public final void run()
	{
		if (!TaskQueue.get().isEventThread())
		{
			this.task.doInBackground();
			TaskQueue.get().post(this);
		}
	}
}
