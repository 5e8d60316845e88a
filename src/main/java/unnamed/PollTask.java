package unnamed;

final class PollTask implements Runnable
{
	private final AsyncTask task;

	PollTask(AsyncTask task)
	{
		this.task = task;
	}
	
	/**
	 * Reposts itself after each run while the queue is non-empty. It stops once the queue is
	 * empty.
	 */
	public final void run()
	{
		if (!TaskQueue.get().isEmpty())
		{
			this.task.doInBackground();
			TaskQueue.get().post(this);
		}
	}
}
