/*
 * Assembles a Preferences message from three string fields, merged from another Preferences or
 * read from tagged wire input, and releases it once through buildPartial. Each private setter
 * stores its string and sets one companion flag, and mergeFrom(GeneratedMessage) tests a presence
 * check on the source before copying each field.
 */
package unnamed;

import java.io.IOException;

public final class MessageBuilder extends AbstractBuilder {

    private Preferences message;

    private MessageBuilder() {
    }

    final protected GeneratedMessage getMessage() {
        return message;
    }

    /**
     * Hands over the mutated object and nulls the field; a repeated call throws.
     */
    final public Product buildPartial() {
        if (message == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        final Preferences t = message;
        message = null;
        return t;
    }

    public final GenericBuilder mergeFrom(final GeneratedMessage other) {

        if (other == Preferences.getInstance()) {
            return this;
        }

        final Preferences source = (Preferences) other;

        if (source.hasStyleName()) {
            this.setPlayerName(source.getStyleName());
        }
        if (source.hasImageName()) {
            this.setServerUrl(source.getImageName());
        }
        // The token is copied only when the source's isEnabled is true; setToken in turn calls
        // setEnabled on this message.
        if (source.isEnabled()) {
            this.setToken(source.getToken());
        }

        return this;

    }

    public final GenericBuilder mergeFrom(final CodedInput x, final Registry k) throws IOException {

        while (true) {

            final int l = x.readTag();

            switch (l) {

                case 0:
                    return this;

                // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2, a length-delimited
                // string: 10 = (1 << 3) | 2.
                case 10: {
                    setPlayerName(x.readString());
                    break;
                }
                case 18: {
                    setServerUrl(x.readString());
                    break;
                }
                case 26: {
                    setToken(x.readString());
                    break;
                }
                default:
                    // A false result from the base class ends parsing early.
                    if (!super.mergeField(x, l)) {
                        return this;
                    }
            }

        }

    }

    private MessageBuilder setPlayerName(String playerName) {
        Preferences.setPlayerName(this.message, playerName);
        // Each setter pairs its value with one flag write: the name sets the sound-on flag here,
        // and the URL sets the logged-in flag.
        Preferences.setSoundOn(this.message, true);
        return this;
    }

    private MessageBuilder setServerUrl(String serverUrl) {
        Preferences.setServerUrl(this.message, serverUrl);
        Preferences.setLoggedIn(this.message, true);
        return this;
    }

    private MessageBuilder setToken(String token) {
        Preferences.setToken(this.message, token);
        Preferences.setEnabled(this.message, true);
        return this;
    }

    static MessageBuilder newBuilder() {
        final MessageBuilder t = new MessageBuilder();
        t.message = new Preferences();
        return t;
    }

}
