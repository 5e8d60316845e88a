/*
 * Assembles a Catalog message from wire-encoded input: create() allocates the Catalog, mergeFrom
 * fills it tag by tag, and build() hands it over once. Field 1 sets the title; fields 2, 3 and 4
 * are each parsed into a nested message through its own builder and appended to the matching list.
 */
package unnamed;

import java.io.IOException;

public final class OptionsBuilder extends AbstractBuilder {
    private Catalog result;

    private OptionsBuilder() {
    }

    protected final AbstractMessage peekResult() {
        return this.result;
    }

    public final Product build() {
        if (this.result == null) {
            // The builder is single-use: build() clears result, so a second build() fails here.
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        Catalog built = this.result;
        this.result = null;
        return built;
    }

    public final GenericBuilder mergeFrom(CodedInput input, Registry registry) throws IOException {
        int tag;
        readFields:
        do {
            // A tag combines the field number and the wire type as (field << 3) | type; for
            // example, 18 is field 2 with type 2 (length-delimited).
            switch (tag = input.readTag()) {
                // A tag of 0 means the input has ended.
                case 0:
                    return this;
                case 10:
                    Catalog.setTitle(this.result, input.readString());
                    continue readFields;
                case 18:
                    MessageBuilder pageBuilder = Preferences.defaults();
                    // The nested builder is filled from the length-delimited bytes before being
                    // built and appended.
                    input.readMessage(pageBuilder, registry);
                    Catalog.getPages(this.result).addElement((Preferences) pageBuilder.build());
                    continue readFields;
                case 26:
                    ContentBuilder attachmentBuilder = Attachment.newBuilder();
                    input.readMessage(attachmentBuilder, registry);
                    Catalog.getAttachments(this.result).addElement((Attachment) attachmentBuilder.build());
                    continue readFields;
                case 34:
                    ActionsBuilder actionsBuilder = ActionCommand.newBuilder();
                    input.readMessage(actionsBuilder, registry);
                    Catalog.getNotes(this.result).addElement((ActionCommand) actionsBuilder.build());
                    continue readFields;
                default:
                    // When parseUnknownField reports false, parsing stops and returns the builder
                    // as it stands.
                    if (!this.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue readFields;
            }
        } while (true);
    }

    /**
     * Only this factory sets result, so builders obtained any other way cannot merge or build.
     */
    static OptionsBuilder create() {
        OptionsBuilder builder = new OptionsBuilder();
        builder.result = new Catalog();
        return builder;
    }
}
