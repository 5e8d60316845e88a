/*
 * Message with a presence flag and a name, read through public getters; the package-level static
 * setters write one field of a given instance and return the value written. One shared default
 * instance is built when the class loads, with present false and an empty name.
 */
package unnamed;

/**
 * message holding a presence flag and a name
 */
public class DefaultSettings extends GeneratedMessage {

    private DefaultSettings(byte b) {
    }

    private static final DefaultSettings DEFAULT_INSTANCE = new DefaultSettings((byte) 0);

    public static DefaultSettings getDefault() {
        return DEFAULT_INSTANCE;
    }

    public final boolean isPresent() {
        return present;
    }

    private boolean present;

    public final String getName() {
        return name;
    }

    private String name = "";

    static boolean setPresent(DefaultSettings s, boolean v) {
        s.present = v;
        return v;
    }

    static String setName(DefaultSettings s, String v) {
        s.name = v;
        return v;
    }

    DefaultSettings() {
        this((byte) 0);
    }

    public final boolean isInitialized() {
        return true;
    }

    public static UrlActionBuilder newBuilder() {
        return UrlActionBuilder.newBuilder();
    }
}
