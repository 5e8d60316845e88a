/*
 * Builds a ListMessage, either by copying the set fields and the entries of another message or by
 * reading tagged fields from a CodedInput, and hands the result out once through build().
 * newBuilder starts with an Attachment as the pending message. setName and setValue store a text
 * and set its flag, so a later merge copies only fields whose flag is set. Entries are appended in
 * both merge paths and never replaced.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

public final class ContentBuilder extends AbstractBuilder 
{
    private ListMessage message;
    
    private ContentBuilder() {
    }
    
    private ContentBuilder setName(String name) {
        this.message.setTextA(name);
        this.message.setFlagA(true);
        return this;
    }
    
    private ContentBuilder setValue(String value) {
        this.message.setTextB(value);
        this.message.setFlagB(true);
        return this;
    }
    
    protected final GeneratedMessage getPending() {
        return this.message;
    }
    
    /**
     * Returns the pending message and clears the reference, so a second call throws. The setters
     * and entry appends dereference the message, so the builder must not be used after build.
     */
    public final Product build() {
        if (this.message == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        ListMessage built = this.message;
        this.message = null;
        return built;
    }
    
    public final GenericBuilder mergeFrom(GeneratedMessage other) {
        // Merging the shared default instance changes nothing. Any other argument must be a
        // ListMessage, or the cast throws ClassCastException.
        if (other == ListMessage.getInstance()) return this;
        ListMessage otherList = (ListMessage)other;
        if (otherList.isFlagA()) {
            this.setName(otherList.getTextA());
        }
        if (otherList.isFlagB()) {
            this.setValue(otherList.getTextB());
        }
        // Entries are appended after any already present: merging a message with two entries into
        // one holding three leaves five.
        Vector values = otherList.getEntries();
        this.addEntries(values);
        return this;
    }

    private ContentBuilder addEntries(Vector values) {
        for (int i = 0; i < values.size(); i++) {
            this.message.getEntries().addElement(values.elementAt(i));
        }
        return this;
    }
    
    public final GenericBuilder mergeFrom(CodedInput input, Registry extensions) throws IOException {
        block9 : while (true) {
            int tag;
            // Tags follow the protobuf key layout (field << 3 | wire type 2): 10, 18 and 26 are
            // the length-delimited fields 1, 2 and 3, and 0 marks the end of input.
            switch (tag = input.readTag()) {
                case 0: {
                    break block9;
                }
                default: {
                    // Unknown fields go to mergeUnknown; if it returns false, the loop stops and
                    // keeps what was read so far.
                    if (this.mergeUnknown(input, tag)) continue;
                    break block9;
                }
                case 10: {
                    this.setName(input.readString());
                    continue;
                }
                case 18: {
                    this.setValue(input.readString());
                    continue;
                }
                // Tag 26 falls out of the switch to read one Cell entry below.
                case 26:
            }
            // Each field-3 entry is read as a nested message into a fresh ValueBuilder and
            // appended as a Cell.
            ValueBuilder result = ValueBuilder.create();
            input.readMessage(result, extensions);
            Cell element = (Cell)result.build();
            this.message.getEntries().addElement(element);
        }
        return this;
    }
    
    static ContentBuilder newBuilder() {
        ContentBuilder builder = new ContentBuilder();
        builder.message = new Attachment();
        return builder;
    }
}
