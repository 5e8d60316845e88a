package unnamed;

import java.io.IOException;

/**
 * Single-use builder for ScreenConfig. After build() the config field is null, so buildBase
 * returns null and mergeFrom throws NullPointerException.
 */
public final class ConfigBuilder3 extends AbstractBuilder {

    private ScreenConfig config;

    private ConfigBuilder3() {
    }

    static ConfigBuilder3 newBuilder() {
        ConfigBuilder3 builder = new ConfigBuilder3();
        builder.config = new ScreenConfig();
        return builder;
    }

    protected final Message2 buildBase() {
        return this.config;
    }

    public final ProtoMessage build() {
        if (this.config == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ScreenConfig returnMe = this.config;
        this.config = null;
        return returnMe;
    }

    public final GenericBuilder mergeFrom(CodedInput input, Registry extensionRegistry) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Tags are the field number shifted left by 3 plus the wire type. So 10 is field 1, 18
            // is field 2, and so on up to 50 for field 6, all length-delimited (type 2). Tag 0
            // ends the input.
            switch (tag) {
                case 0:
                    break;
                case 10:
                    this.config.setName(input.readString());
                    continue;
                case 18:
                    PreferencesBuilder subBuilder = Preferences.defaults();
                    // When a value is already present, it seeds the sub-builder. A field repeated
                    // in the input is then merged into the earlier value instead of replacing it.
                    if (this.config.hasFlagB()) {
                        subBuilder.appendValue(this.config.getDefaultColor());
                    }
                    input.readMessage(subBuilder, extensionRegistry);
                    this.config.setDefaultColor((Preferences) subBuilder.build());
                    this.config.setHasDefaultColor(true);
                    continue;
                case 26:
                    AttachmentBuilder subBuilder2 = Attachment.newBuilder();
                    if (this.config.hasFlagC()) {
                        subBuilder2.setValue(this.config.getDefaultFont());
                    }
                    input.readMessage(subBuilder2, extensionRegistry);
                    this.config.setDefaultFont((Attachment) subBuilder2.build());
                    this.config.setHasDefaultFont(true);
                    continue;
                case 34:
                    // Children are never merged; each occurrence appends one new Catalog.
                    CatalogBuilder subBuilder3 = Catalog.getFactory();
                    input.readMessage(subBuilder3, extensionRegistry);
                    this.config.getChildren().addElement((Catalog) subBuilder3.build());
                    continue;
                case 42:
                    PreferencesBuilder subBuilder4 = Preferences.defaults();
                    if (this.config.hasFlagD()) {
                        subBuilder4.appendValue(this.config.getFocusColor());
                    }
                    input.readMessage(subBuilder4, extensionRegistry);
                    this.config.setFocusColor((Preferences) subBuilder4.build());
                    this.config.setHasFocusColor(true);
                    continue;
                case 50:
                    AttachmentBuilder subBuilder5 = Attachment.newBuilder();
                    if (this.config.hasFlagE()) {
                        subBuilder5.setValue(this.config.getFocusFont());
                    }
                    input.readMessage(subBuilder5, extensionRegistry);
                    this.config.setFocusFont((Attachment) subBuilder5.build());
                    this.config.setHasFocusFont(true);
                    continue;
                default:
                    // Unknown tags are skipped. When parseUnknown returns false, parsing stops and
                    // the builder is returned with what was read so far.
                    if (!parseUnknown(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }
}
