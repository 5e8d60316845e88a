package unnamed;

import java.io.IOException;

/**
 * Builds a DefaultLayoutParams with four float margins. Each setter also sets the matching
 * presence flag.
 */
public final class FloatValueBuilder extends AbstractBuilder {

    private DefaultLayoutParams message;

    private FloatValueBuilder() {
    }

    final protected Message2 getMessage() {
        return message;
    }

    /**
     * Hands the instance over and drops this builder's reference, so a second call throws.
     */
    public final Product buildPartial() {
        if (message == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        final DefaultLayoutParams t = message;
        message = null;
        return t;
    }

    public final GenericBuilder mergeFrom(final Message2 d) {

        // Merging the shared default instance changes nothing. The check is by identity.
        if (d == DefaultLayoutParams.getInstance()) {
            return this;
        }

        final DefaultLayoutParams foo = (DefaultLayoutParams) d;

        // appendValue writes top, setValue right, setMinimum bottom and setMaximum left.
        if (foo.isTopSet()) {
            this.appendValue(foo.getTopMargin());
        }
        if (foo.isRightSet()) {
            this.setValue(foo.getRightMargin());
        }
        if (foo.isBottomSet()) {
            this.setMinimum(foo.getBottomMargin());
        }
        if (foo.isLeftSet()) {
            this.setMaximum(foo.getLeftMargin());
        }

        return this;

    }

    public final GenericBuilder mergeFrom(final CodedInput x, final Registry k) throws IOException {

        while (true) {

            final int l = x.readTag();

            // Tags 13, 21, 29 and 37 are fields 1 to 4 with wire type 5, i.e. (1<<3)|5 = 13
            // through (4<<3)|5 = 37.
            switch (l) {

                case 0:
                    return this;

                case 13: {
                    // The raw 32 bits are reinterpreted as an IEEE float, e.g. 0x3F800000 becomes
                    // 1.0f.
                    appendValue(Float.intBitsToFloat(x.readFixed32()));
                    break;
                }
                case 21: {
                    setValue(Float.intBitsToFloat(x.readFixed32()));
                    break;
                }
                case 29: {
                    setMinimum(Float.intBitsToFloat(x.readFixed32()));
                    break;
                }
                case 37: {
                    setMaximum(Float.intBitsToFloat(x.readFixed32()));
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

    private FloatValueBuilder appendValue(float message) {
        DefaultLayoutParams.setTopMargin(this.message, message);
        DefaultLayoutParams.setTopSet(this.message, true);
        return this;
    }

    private FloatValueBuilder setValue(float message) {
        DefaultLayoutParams.setRightMargin(this.message, message);
        DefaultLayoutParams.setRightSet(this.message, true);
        return this;
    }

    private FloatValueBuilder setMinimum(float message) {
        DefaultLayoutParams.setBottomMargin(this.message, message);
        DefaultLayoutParams.setBottomSet(this.message, true);
        return this;
    }

    private FloatValueBuilder setMaximum(float message) {
        DefaultLayoutParams.setLeftMargin(this.message, message);
        DefaultLayoutParams.setLeftSet(this.message, true);
        return this;
    }

    static FloatValueBuilder newBuilder() {
        final FloatValueBuilder t = new FloatValueBuilder();
        t.message = new DefaultLayoutParams();
        return t;
    }

}
