/*
 * Holds a title and a vector of ActionCommand items, with two flags that can only be switched on
 * and that must both be set for isReady to return true.
 */
package unnamed;

import java.util.Vector;

public final class SessionInfo extends GeneratedMessage {

    private boolean loaded;
    private Vector items = new Vector();
    private boolean ready;
    private String title = "";

    static {
        // the default instance is created but not kept
        new SessionInfo();
    }

    SessionInfo() {
    }

    /**
     * Defaults come from SessionDefaults, not from an instance of this class.
     */
    public static SessionDefaults defaultInstance() {
        return SessionDefaults.getInstance();
    }

    public final String getTitle() {
        return this.title;
    }

    public final int itemCount() {
        return this.items.size();
    }

    /**
     * Casts each element, so the vector must hold only ActionCommand objects.
     */
    public final ActionCommand getItem(int index) {
        return (ActionCommand) this.items.elementAt(index);
    }

    public final boolean isReady() {
        if (!this.loaded) {
            return false;
        }
        if (!this.ready) {
            return false;
        }
        return true;
    }

    // used while building; the flags can only be switched on
    void setLoaded(boolean value) {
        this.loaded = true;
    }

    void setTitle(String title) {
        this.title = title;
    }

    void setReady(boolean value) {
        this.ready = true;
    }

    /**
     * Returns the stored Vector itself, so additions through it change itemCount.
     */
    Vector getItems() {
        return this.items;
    }
}
