/*
 * Holds one ReaderAction whose single nested AdSettings is filled by copying from another
 * ReaderAction or by decoding a length-delimited sub-message, then released once through
 * buildPartial. setSettings stores the sub-message and sets the enabled flag, which both merge
 * paths check before reusing existing settings.
 */
package unnamed;

import java.io.IOException;

/**
 * Builds a ReaderAction holding a single AdSettings sub-message.
 */
public final class MessageListBuilder extends AbstractBuilder {

    private ReaderAction list;

    private MessageListBuilder() {
    }

    final protected GeneratedMessage getMessage() {
        return list;
    }

    /**
     * Returns the owned instance and nulls it; later calls throw, and the wire mergeFrom must not
     * run after this because it reads list directly.
     */
    public final Product buildPartial() {
        if (list == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        final ReaderAction built = list;
        list = null;
        return built;
    }

    public final GenericBuilder mergeFrom(final GeneratedMessage other) {

        if (other == ReaderAction.getInstance()) {
            return this;
        }

        final ReaderAction source = (ReaderAction) other;

        // The whole settings object is replaced, not merged field by field.
        if (source.isEnabled()) {
            setSettings(source.getSettings());
        }

        return this;

    }

    public final GenericBuilder mergeFrom(final CodedInput input, final Registry registry) throws IOException {

        while (true) {

            final int tag = input.readTag();

            switch (tag) {

                case 0:
                    return this;

                // Field 1 with wire type 2: an embedded message.
                case 10: {
                    final FieldListBuilder sub = AdSettings.newBuilder();
                    // When settings already exist and are not the default, their title, URL and
                    // body (each when present) and their items are preloaded into the sub-builder,
                    // so fields read next overlay them instead of discarding earlier values.
                    if (list.isEnabled()) {
                        final AdSettings settings = list.getSettings();
                        if (settings != AdSettings.getDefaultInstance()) {
                            if (settings.hasTitle()) {
                                sub.setTitle(settings.getTitle());
                            }
                            if (settings.hasUrl()) {
                                sub.setUrl(settings.getUrl());
                            }
                            if (settings.hasBody()) {
                                sub.setBody(settings.getBody());
                            }
                            sub.setItems(settings.getItems());
                        }
                    }
                    // The nested bytes are decoded into the preloaded builder, and its result then
                    // replaces the stored settings.
                    input.readMessage(sub, registry);
                    this.setSettings((AdSettings) sub.buildPartial());
                    break;
                }
                default:
                    if (!super.mergeField(input, tag)) {
                        return this;
                    }
            }

        }

    }

    private MessageListBuilder setSettings(AdSettings settings) {
        ReaderAction.setSettings(list, settings);
        ReaderAction.setEnabled(list, true);
        return this;
    }

    static MessageListBuilder newBuilder() {
        final MessageListBuilder l = new MessageListBuilder();
        l.list = new ReaderAction();
        return l;
    }

}
