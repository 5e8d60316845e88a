package unnamed;

import java.io.IOException;

/**
 * Builds a DefaultSettings2 holding a single AdSettings sub-message.
 */
public final class MessageListBuilder extends AbstractBuilder {

    private DefaultSettings2 list;

    private MessageListBuilder() {
    }

    final protected Message2 getMessage() {
        return list;
    }

    public final Product buildPartial() {
        if (list == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        final DefaultSettings2 l = list;
        list = null;
        return l;
    }

    public final GenericBuilder mergeFrom(final Message2 s) {

        if (s == DefaultSettings2.getInstance()) {
            return this;
        }

        final DefaultSettings2 foo = (DefaultSettings2) s;

        // A set sub-message replaces the current one whole here, unlike the parse path, which
        // merges.
        if (foo.isEnabled()) {
            appendItem(foo.getSettings());
        }

        return this;

    }

    public final GenericBuilder mergeFrom(final CodedInput l, final Registry c) throws IOException {

        while (true) {

            final int s = l.readTag();

            switch (s) {

                case 0:
                    return this;

                // Tag 10 is field 1, length-delimited. An existing non-default sub-message is
                // copied into the sub-builder first, so the parsed bytes merge over its values.
                case 10: {
                    final FieldListBuilder sub = AdSettings.newBuilder();
                    if (list.isEnabled()) {
                        final AdSettings l2 = list.getSettings();
                        if (l2 != AdSettings.getDefaultInstance()) {
                            final AdSettings l3 = (AdSettings) l2;
                            if (l3.hasTitle()) {
                                sub.setTitle(l3.getTitle());
                            }
                            if (l3.hasUrl()) {
                                // Url is copied through setDescription and body through setLabel.
                                sub.setDescription(l3.getUrl());
                            }
                            if (l3.hasBody()) {
                                sub.setLabel(l3.getBody());
                            }
                            // Items are copied whether or not the other fields are present.
                            sub.setItems(l3.getItems());
                        }
                    }
                    l.readMessage(sub, c);
                    this.appendItem((AdSettings) sub.buildPartial());
                    break;
                }
                default:
                    if (!super.mergeField(l, s)) {
                        return this;
                    }
            }

        }

    }

    private MessageListBuilder appendItem(AdSettings message) {
        DefaultSettings2.setSettings(list, message);
        DefaultSettings2.setEnabled(list, true);
        return this;
    }

    static MessageListBuilder newBuilder() {
        final MessageListBuilder l = new MessageListBuilder();
        l.list = new DefaultSettings2();
        return l;
    }

}
