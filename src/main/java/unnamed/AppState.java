package unnamed;

import java.util.Hashtable;

/**
 * stores the current application state
 */
public final class AppState {

    /**
     * the table with entries for local files
     */
    public static Hashtable fileTable = new Hashtable();

    /**
     * maps long archive entry names to their short names
     */
    public static Hashtable shortNameTable = new Hashtable();

    /**
     * the application resource entries
     */
    public static Hashtable resourceTable = new Hashtable();

    /**
     * the application version
     */
    public static String version = "0.1";

    /**
     * the startup screen file name for the application
     */
    public static String startupMenu = "index.menu";

    /**
     * the current screen style index
     */
    public static StyleIndex styleIndex;

    /**
     * the paused state
     */
    public static boolean paused = false;

    /**
     * the application muted state
     */
    public static boolean muted = false;

    /**
     * the content sync state
     */
    public static boolean syncing = false;

    /**
     * the loading state; network loads wait while it is set
     */
    public static boolean loading = false;

    /**
     * the ready state
     */
    public static boolean ready = false;

    /**
     * the screen width
     */
    public static int screenWidth = 0;

    /**
     * the screen height
     */
    public static int screenHeight = 0;

    /**
     * the max caching size
     */
    public static int maxCacheSize = 100000;

    /**
     * the count of timer ticks
     */
    public static int tickCount;
}
