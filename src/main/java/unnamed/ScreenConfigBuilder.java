/*
 * Builds one ScreenConfig by reading protocol-buffer fields from a CodedInput and storing them
 * through ScreenConfig's static setters. newBuilder creates the config up front, and mergeFrom
 * fills it. build hands the config over and drops the builder's reference, so buildBase and
 * mergeFrom must be used before build.
 */
package unnamed;

import java.io.IOException;

public final class ScreenConfigBuilder extends AbstractBuilder {

    private ScreenConfig config;

    private ScreenConfigBuilder() {
    }

    static ScreenConfigBuilder newBuilder() {
        ScreenConfigBuilder builder = new ScreenConfigBuilder();
        builder.config = new ScreenConfig();
        return builder;
    }

    /**
     * Returns the config still under construction, or null after build.
     */
    protected final GeneratedMessage buildBase() {
        return this.config;
    }

    /**
     * A second call finds config null and throws IllegalStateException, so each builder yields at
     * most one message.
     */
    public final ProtoMessage build() {
        if (this.config == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ScreenConfig built = this.config;
        this.config = null;
        return built;
    }

    public final GenericBuilder mergeFrom(CodedInput input, Registry extensionRegistry) throws IOException {
        while (true) {
            // Each tag is the field number shifted left three bits plus wire type 2 for
            // length-delimited data: 10 is field 1, 18 is field 2, and so on up to 50 for field 6.
            int tag = input.readTag();
            switch (tag) {
                // Tag 0 marks the end of input; the break leaves the switch and reaches return
                // this.
                case 0:
                    break;
                case 10:
                    ScreenConfig.setName(this.config, input.readString());
                    ScreenConfig.markHasName(this.config, true);
                    continue;
                case 18:
                    MessageBuilder headerImageBuilder = Preferences.defaults();
                    // When the field occurs again, the earlier value is merged with the new one
                    // instead of being replaced.
                    if (this.config.hasHeaderImage()) {
                        headerImageBuilder.mergeFrom(this.config.getHeaderImage());
                    }
                    input.readMessage(headerImageBuilder, extensionRegistry);
                    ScreenConfig.setHeaderImage(this.config, (Preferences) headerImageBuilder.build());
                    ScreenConfig.markHasHeaderImage(this.config, true);
                    continue;
                case 26:
                    // hasHeaderText is the presence flag of this field.
                    ContentBuilder headerTextBuilder = Attachment.newBuilder();
                    if (this.config.hasHeaderText()) {
                        headerTextBuilder.mergeFrom(this.config.getHeaderText());
                    }
                    input.readMessage(headerTextBuilder, extensionRegistry);
                    ScreenConfig.setHeaderText(this.config, (Attachment) headerTextBuilder.build());
                    ScreenConfig.markHasHeaderText(this.config, true);
                    continue;
                case 34:
                    // Repeated field: each occurrence is parsed into its own Catalog and appended
                    // to the children vector.
                    OptionsBuilder itemBuilder = Catalog.getFactory();
                    input.readMessage(itemBuilder, extensionRegistry);
                    ScreenConfig.childrenOf(this.config).addElement((Catalog) itemBuilder.build());
                    continue;
                case 42:
                    MessageBuilder footerImageBuilder = Preferences.defaults();
                    if (this.config.hasFooterImage()) {
                        footerImageBuilder.mergeFrom(this.config.getFooterImage());
                    }
                    input.readMessage(footerImageBuilder, extensionRegistry);
                    ScreenConfig.setFooterImage(this.config, (Preferences) footerImageBuilder.build());
                    ScreenConfig.markHasFooterImage(this.config, true);
                    continue;
                case 50:
                    // This field has no presence flag, so a repeated occurrence replaces the value.
                    ContentBuilder footerTextBuilder = Attachment.newBuilder();
                    input.readMessage(footerTextBuilder, extensionRegistry);
                    ScreenConfig.setFooterText(this.config, (Attachment) footerTextBuilder.build());
                    continue;
                default:
                    // Unknown tags go to parseUnknown; a false result ends the loop the same way
                    // tag 0 does.
                    if (!parseUnknown(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }
}
