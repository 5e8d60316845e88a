/*
 * Holds three text values, each paired with a boolean flag, as a message that package code fills
 * through the setters below and callers read through final getters. One shared instance serves as
 * the default, and all three texts start as empty strings rather than null.
 */
package unnamed;

public class DeviceInfo extends GeneratedMessage {

    private static final DeviceInfo defaultInstance = new DeviceInfo();
    private boolean flagA;
    private String textA = "";
    private boolean flagB;
    private String textB = "";
    private boolean flagC;
    private String textC = "";

    DeviceInfo() {
    }

    public static StringListBuilder defaultBuilder() {
        return StringListBuilder.newBuilder();
    }

    public static DeviceInfo getInstance() {
        return defaultInstance;
    }

    public final boolean isFlagA() {
        return this.flagA;
    }

    public final String getTextA() {
        return this.textA;
    }

    /**
     * Returns the same field as getTextA, so the two getters always agree.
     */
    public final String getConfirmMessage() {
        return this.textA;
    }

    public final boolean isFlagB() {
        return this.flagB;
    }

    public final String getTextB() {
        return this.textB;
    }

    public final boolean isFlagC() {
        return this.flagC;
    }

    public final String getTextC() {
        return this.textC;
    }

    /**
     * Alias of getTextC.
     */
    public final String getUrl() {
        return this.textC;
    }

    /**
     * Only flagC decides readiness; flagA and flagB are not checked.
     */
    public final boolean isReady() {
        if (!this.flagC) {
            return false;
        }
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

    void setTextC(String textC) {
        this.textC = textC;
    }

    void setFlagC(boolean value) {
        this.flagC = true;
    }
}
