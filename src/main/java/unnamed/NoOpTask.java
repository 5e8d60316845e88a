package unnamed;

/** Runnable that does nothing. **/
final class NoOpTask implements Runnable {
    /**
     * run() does not use this reference.
     */
    private final AsyncTask parent;
    NoOpTask(AsyncTask parent) {
        this.parent = parent;
    }

    /**
     * Has no effect, and can run any number of times.
     */
    @Override public final void run() {
      // no-op
    }
}
