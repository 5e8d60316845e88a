/*
 * Holds a vector of Cell entries plus two texts with flags that can only be switched on, as a
 * message built through ContentBuilder and exposed through one shared default instance.
 */
package unnamed;

import java.util.Vector;

public class ListMessage extends GeneratedMessage {

    private static final ListMessage defaultInstance = new ListMessage();
    private boolean flagA;
    private Vector entries = new Vector();
    private boolean flagB;
    private String textA = "";
    private String textB = "";

    ListMessage() {
    }

    public static ContentBuilder newBuilder() {
        return ContentBuilder.newBuilder();
    }

    public static ListMessage getInstance() {
        return defaultInstance;
    }

    public final boolean isFlagA() {
        return this.flagA;
    }

    public final String getTextA() {
        return this.textA;
    }

    public final boolean isFlagB() {
        return this.flagB;
    }

    public final String getTextB() {
        return this.textB;
    }

    /**
     * Returns the stored Vector itself, so changes made through it show up in entryCount and
     * getEntry.
     */
    public final Vector getEntries() {
        return this.entries;
    }

    public final int entryCount() {
        return this.entries.size();
    }

    /**
     * Casts each element to Cell, so the vector must hold only Cell objects. An index outside 0 to
     * entryCount()-1 throws ArrayIndexOutOfBoundsException.
     */
    public final Cell getEntry(int index) {
        return (Cell) this.entries.elementAt(index);
    }

    /**
     * Readiness depends on no field here; it is true even for the empty default.
     */
    public final boolean isReady() {
        return true;
    }

    // used while building; the flags can only be switched on
    void setTextA(String textA) {
        this.textA = textA;
    }

    void setFlagA(boolean value) {
        this.flagA = true;
    }

    void setTextB(String textB) {
        this.textB = textB;
    }

    void setFlagB(boolean value) {
        this.flagB = true;
    }

    void setEntries(Vector entries) {
        this.entries = entries;
    }
}
