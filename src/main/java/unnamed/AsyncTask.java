/*
 * Each execute() starts a PollTask thread, first posting a NoOpTask to the main thread when called
 * elsewhere.
 */
package unnamed;

public abstract class AsyncTask {
    public abstract void doInBackground();

    public final void execute() {
        if (!Platform.get().isMainThread()) {
            Platform.get().postToMainThread(new NoOpTask(this));
        }
        new Thread(new PollTask(this)).start();
    }
}
