/*
 * Reads tags in a loop into one ItemVector. Each tag 10 is read into a fresh Attachment builder,
 * and the built Attachment is appended. Tag 0, or an unknown tag that parseUnknown refuses, ends
 * the loop and returns this builder.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

/**
 * Single-use builder for ItemVector. After build() the list is null, so setItems and mergeFrom
 * throw NullPointerException and buildBase returns null.
 */
public final class ItemVectorBuilder extends AbstractBuilder {

    private ItemVector list;

    private ItemVectorBuilder() {
    }


    public final ItemVectorBuilder setItems(Vector items) {
        list.setValues(items);
        return this;
    }

    static ItemVectorBuilder newBuilder() {
        ItemVectorBuilder builder = new ItemVectorBuilder();
        // The list is created here and not in the constructor, so only builders from newBuilder
        // are usable.
        builder.list = new ItemVector();
        return builder;
    }

    protected final GeneratedMessage buildBase() {
        return list;
    }

    public final ProtoMessage build() {
        if (this.list == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ItemVector returnMe = this.list;
        // Clearing the field gives the message to the caller and makes any later build() throw.
        this.list = null;
        return returnMe;
    }

    public final GenericBuilder mergeFrom(CodedInput input, Registry extensionRegistry) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    // Tag 0 leaves the switch, reaches the return below and ends the merge.
                    break;
                // Tag 10 is field 1, length-delimited; each occurrence appends one Attachment.
                case 10:
                    ContentBuilder subBuilder = Attachment.newBuilder();
                    input.readMessage(subBuilder, extensionRegistry);
                    this.list.addItem((Attachment) subBuilder.build());
                    continue;
                default:
                    // When parseUnknown returns false, reading stops and the builder is returned;
                    // otherwise the unknown field is passed over and the loop goes on.
                    if (!parseUnknown(input, tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }
}
