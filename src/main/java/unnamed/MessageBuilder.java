package unnamed;

import java.io.IOException;

/**
 * Builds a Preferences. Each field setter also sets that field's presence flag.
 */
public final class MessageBuilder extends AbstractBuilder {

    private Preferences message;

    private MessageBuilder() {
    }

    final protected Message2 getMessage() {
        return message;
    }

    final public Product buildPartial() {
        if (message == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        // Hands the instance over and drops this builder's reference, so a second call throws.
        final Preferences t = message;
        message = null;
        return t;
    }

    public final GenericBuilder mergeFrom(final Message2 d) {

        // Merging the shared default instance changes nothing. The check is by identity.
        if (d == Preferences.getInstance()) {
            return this;
        }

        final Preferences foo = (Preferences) d;

        // Only fields whose presence flag is set are copied, and each overwrites the current
        // value.
        if (foo.isSoundOn()) {
            this.appendValue(foo.getPlayerName());
        }
        if (foo.isLoggedIn()) {
            this.setValue(foo.getServerUrl());
        }
        if (foo.isEnabled()) {
            this.setLabel(foo.getToken());
        }

        return this;

    }

    public final GenericBuilder mergeFrom(final CodedInput x, final Registry k) throws IOException {

        while (true) {

            final int l = x.readTag();

            // Tags are field number shifted left by 3, OR wire type. 10, 18 and 26 are fields 1 to
            // 3 as length-delimited strings. Tag 0 ends parsing.
            switch (l) {

                case 0:
                    return this;

                case 10: {
                    appendValue(x.readString());
                    break;
                }
                case 18: {
                    setValue(x.readString());
                    break;
                }
                case 26: {
                    setLabel(x.readString());
                    break;
                }
                default:
                    // Unrecognised tags go to the base class, and a false result stops parsing.
                    if (!super.mergeField(x, l)) {
                        return this;
                    }
            }

        }

    }

    private MessageBuilder appendValue(String message) {
        Preferences.setPlayerName(this.message, message);
        Preferences.setSoundOn(this.message, true);
        return this;
    }

    private MessageBuilder setValue(String message) {
        Preferences.setServerUrl(this.message, message);
        Preferences.setLoggedIn(this.message, true);
        return this;
    }

    private MessageBuilder setLabel(String message) {
        Preferences.setToken(this.message, message);
        Preferences.setEnabled(this.message, true);
        return this;
    }

    static MessageBuilder newBuilder() {
        final MessageBuilder t = new MessageBuilder();
        t.message = new Preferences();
        return t;
    }

}
