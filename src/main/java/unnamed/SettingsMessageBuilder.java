/*
 * Builds a SettingsMessage by reading tagged fields from a coded input into the message that
 * create() allocates. mergeFrom fills that message until tag 0, or until an unknown field that
 * parseUnknownField rejects. build hands the message out once and clears the builder, so a second
 * build throws IllegalStateException.
 */
package unnamed;

import java.io.IOException;

/**
 * the builder for settings messages
 */
public final class SettingsMessageBuilder extends AbstractBuilder {

    /**
     * disables the instantiation for this class
     */
    private SettingsMessageBuilder() {
    }

    /**
     * the data structure
     */
    private SettingsMessage data;

    protected final GeneratedMessage getUnfinished() {
        return data;
    }

    /**
     * @return the built message
     */
    public final Product build() {
        if (data == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        Product returnMe = data;
        data = null;
        return returnMe;
    }


    /**
     * merges the fields read from the input
     */
    public final GenericBuilder mergeFrom(CodedInput input, Registry extensionRegistry) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 with varint wire type (1 << 3 | 0); the value is stored and the
                // first presence flag set.
                case 8: {
                    int count = input.readInt();
                    SettingsMessage.setCount(data, count);
                    SettingsMessage.setFlagOne(data, true);
                    break;
                }
                // Tag 90 is field 11, length-delimited (11 << 3 | 2). An already present nested
                // value is merged in first, so repeated occurrences combine instead of replacing
                // each other.
                case 90: {
                    AppSettingsBuilder subBuilder = AppSettings.defaultSettings();
                    if (data.getFlagTwo()) {
                        subBuilder.mergeWith(data.getNested());
                    }
                    input.readMessage(subBuilder, extensionRegistry);
                    AppSettings nested = (AppSettings) subBuilder.build();
                    SettingsMessage.setNested(data, nested);
                    SettingsMessage.setFlagTwo(data, true);
                    break;
                }
                // Tag 98 is field 12, length-delimited, merged the same way into the existing
                // extras list.
                case 98: {
                    SettingsBuilder subBuilder = ListValue.newBuilder();
                    if (data.getFlagThree()) {
                        subBuilder.mergeFrom(data.getExtras());
                    }
                    input.readMessage(subBuilder, extensionRegistry);
                    ListValue extras = (ListValue) subBuilder.build();
                    SettingsMessage.setExtras(data, extras);
                    SettingsMessage.setFlagThree(data, true);
                    break;
                }
                default: {
                    // When parseUnknownField returns false, parsing stops and the fields read so
                    // far are kept.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * @return a new builder instance
     */
    static SettingsMessageBuilder create() {
        SettingsMessageBuilder builder = new SettingsMessageBuilder();
        builder.data = new SettingsMessage();
        return builder;
    }
}
