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
                    ScreenConfig.setName(this.config, input.readString());
                    ScreenConfig.markHasName(this.config, true);
                    continue;
                case 18:
                    MessageBuilder subBuilder = Preferences.defaults();
                    // When a value is already present, it seeds the sub-builder. A field repeated
                    // in the input is then merged into the earlier value instead of replacing it.
                    if (this.config.hasDefaultColor()) {
                        subBuilder.mergeFrom(this.config.getDefaultColor());
                    }
                    input.readMessage(subBuilder, extensionRegistry);
                    ScreenConfig.setDefaultColor(this.config, (Preferences) subBuilder.build());
                    ScreenConfig.markHasDefaultColor(this.config, true);
                    continue;
                case 26:
                    // hasChildren is the presence flag of this field.
                    ContentBuilder subBuilder2 = Attachment.newBuilder();
                    if (this.config.hasChildren()) {
                        subBuilder2.mergeFrom(this.config.getDefaultFont());
                    }
                    input.readMessage(subBuilder2, extensionRegistry);
                    ScreenConfig.setDefaultFont(this.config, (Attachment) subBuilder2.build());
                    ScreenConfig.markHasChildren(this.config, true);
                    continue;
                case 34:
                    // Children are never merged; each occurrence appends one new Catalog.
                    OptionsBuilder subBuilder3 = Catalog.getFactory();
                    input.readMessage(subBuilder3, extensionRegistry);
                    ScreenConfig.childrenOf(this.config).addElement((Catalog) subBuilder3.build());
                    continue;
                case 42:
                    MessageBuilder subBuilder4 = Preferences.defaults();
                    if (this.config.hasFocusColor()) {
                        subBuilder4.mergeFrom(this.config.getFocusColor());
                    }
                    input.readMessage(subBuilder4, extensionRegistry);
                    ScreenConfig.setFocusColor(this.config, (Preferences) subBuilder4.build());
                    ScreenConfig.markHasFocusColor(this.config, true);
                    continue;
                case 50:
                    // This field has no presence flag, so a repeated occurrence replaces the value.
                    ContentBuilder subBuilder5 = Attachment.newBuilder();
                    input.readMessage(subBuilder5, extensionRegistry);
                    ScreenConfig.setFocusFont(this.config, (Attachment) subBuilder5.build());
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
