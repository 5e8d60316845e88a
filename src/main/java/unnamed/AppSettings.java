/*
 * Keeps one shared settings object with loaded, ready, active and debug flags, a count and a
 * title. Callers read it through getInstance and the getters. Classes in the same package write
 * its fields through the static setters, which take the target object as their first argument.
 * Through those setters the loaded, ready and active flags can only be switched on, never back
 * off.
 */
package unnamed;

public final class AppSettings extends Message3 {
    /**
     * Built once when the class loads, through the private constructor whose byte argument is not
     * used.
     */
    private static final AppSettings instance = new AppSettings((byte) 0);
    private boolean loaded;
    private int count = 0;
    private boolean ready;
    private String title = "";
    private boolean active;
    private boolean debug = false;

    private AppSettings(byte unused) {
    }

    public static AppSettings getInstance() {
        return instance;
    }

    public final boolean isLoaded() {
        return this.loaded;
    }

    public final int getCount() {
        return this.count;
    }

    public final boolean isReady() {
        return this.ready;
    }

    public final String getTitle() {
        return this.title;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final boolean isDebug() {
        return this.debug;
    }

    public final boolean checkReady() {
        if (!this.ready) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns a builder from AppSettingsBuilder.create, not the shared instance.
     */
    public static AppSettingsBuilder defaultSettings() {
        return AppSettingsBuilder.create();
    }

    /**
     * Lets package code create further objects apart from the shared one; the setters act on
     * whichever object they are given.
     */
    AppSettings() {
        this((byte) 0);
    }

    // Field setters for other classes of this package; some ignore their value argument.
    static int setCount(AppSettings settings, int count) {
        return settings.count = count;
    }

    static boolean setLoaded(AppSettings settings, boolean value) {
        // Each of these returns the stored value, so the result here is always true.
        return settings.loaded = true;
    }

    static String setTitle(AppSettings settings, String title) {
        return settings.title = title;
    }

    static boolean setReady(AppSettings settings, boolean value) {
        return settings.ready = true;
    }

    static boolean setDebug(AppSettings settings, boolean debug) {
        return settings.debug = debug;
    }

    static boolean setActive(AppSettings settings, boolean value) {
        return settings.active = true;
    }
}
