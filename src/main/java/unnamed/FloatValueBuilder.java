/*
 * Fills a DefaultLayoutParams with four float margins, copied from another instance or decoded
 * from tagged wire input, and hands it off once through buildPartial. Each setter writes a margin
 * and raises its presence flag, which mergeFrom(GeneratedMessage) reads so that it copies only set
 * margins.
 */
package unnamed;

import java.io.IOException;

public final class FloatValueBuilder extends AbstractBuilder {

    private DefaultLayoutParams message;

    private FloatValueBuilder() {
    }

    final protected GeneratedMessage getMessage() {
        return message;
    }

    /**
     * Returns the mutated object itself and clears the field, so a second call throws rather than
     * letting the builder change a message the caller now holds.
     */
    public final Product buildPartial() {
        if (message == null) {
            throw new IllegalStateException("build() has already been called on this Builder.");
        }
        final DefaultLayoutParams t = message;
        message = null;
        return t;
    }

    public final GenericBuilder mergeFrom(final GeneratedMessage other) {

        // Merging the shared default instance changes nothing.
        if (other == DefaultLayoutParams.getInstance()) {
            return this;
        }

        final DefaultLayoutParams source = (DefaultLayoutParams) other;

        if (source.isTopSet()) {
            this.setTopMargin(source.getTopMargin());
        }
        if (source.isRightSet()) {
            this.setRightMargin(source.getRightMargin());
        }
        if (source.isBottomSet()) {
            this.setBottomMargin(source.getBottomMargin());
        }
        if (source.isLeftSet()) {
            this.setLeftMargin(source.getLeftMargin());
        }

        return this;

    }

    public final GenericBuilder mergeFrom(final CodedInput x, final Registry k) throws IOException {

        while (true) {

            // Tags pack (field << 3) | wireType: 13 = (1 << 3) | 5 is field 1 as fixed 32 bits,
            // and 21, 29 and 37 are fields 2 to 4.
            final int l = x.readTag();

            switch (l) {

                // Zero marks the end of input.
                case 0:
                    return this;

                case 13: {
                    // The raw 32 bits are reinterpreted as a float, not converted numerically.
                    setTopMargin(Float.intBitsToFloat(x.readFixed32()));
                    break;
                }
                case 21: {
                    setRightMargin(Float.intBitsToFloat(x.readFixed32()));
                    break;
                }
                case 29: {
                    setBottomMargin(Float.intBitsToFloat(x.readFixed32()));
                    break;
                }
                case 37: {
                    setLeftMargin(Float.intBitsToFloat(x.readFixed32()));
                    break;
                }
                default:
                    // Unknown tags go to the base class; a false result stops the loop and leaves
                    // later input unread.
                    if (!super.mergeField(x, l)) {
                        return this;
                    }
            }

        }

    }

    private FloatValueBuilder setTopMargin(float margin) {
        DefaultLayoutParams.setTopMargin(this.message, margin);
        DefaultLayoutParams.setTopSet(this.message, true);
        return this;
    }

    private FloatValueBuilder setRightMargin(float margin) {
        DefaultLayoutParams.setRightMargin(this.message, margin);
        DefaultLayoutParams.setRightSet(this.message, true);
        return this;
    }

    private FloatValueBuilder setBottomMargin(float margin) {
        DefaultLayoutParams.setBottomMargin(this.message, margin);
        DefaultLayoutParams.setBottomSet(this.message, true);
        return this;
    }

    private FloatValueBuilder setLeftMargin(float margin) {
        DefaultLayoutParams.setLeftMargin(this.message, margin);
        DefaultLayoutParams.setLeftSet(this.message, true);
        return this;
    }

    /**
     * Only way to obtain a builder; it allocates the message that every setter writes into.
     */
    static FloatValueBuilder newBuilder() {
        final FloatValueBuilder t = new FloatValueBuilder();
        t.message = new DefaultLayoutParams();
        return t;
    }

}
