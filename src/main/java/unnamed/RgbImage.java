/*
 * An image held as an int array of pixels, row by row, with its width and height. scaled returns a
 * new image at the requested size, while resize replaces the array and dimensions in place. Both
 * pass a one-row buffer and a fresh target array to the inherited scalePixels. paintTo hands the
 * whole array to drawRgb, and rotation or drawing into the image through graphics is refused with
 * an exception.
 */
package unnamed;

public final class RgbImage extends Frame {
    private int width;
    private int height;
    private int[] pixels;
    private boolean smoothScaling;

    /**
     * The array is stored as given, so later changes by the caller show in the image; it should
     * hold width times height values.
     */
    public RgbImage(int[] pixels, int width, int height) {
        super(null);
        this.width = width;
        this.height = height;
        this.pixels = pixels;
    }

    public final Frame scaled(int newWidth, int newHeight) {
        int width = this.width;
        int height = this.height;
        // The same size returns this object, so caller and image share one pixel array.
        if (width == newWidth && height == newHeight) {
            return this;
        } else {
            int[] line = new int[width];
            int[] scaledPixels = new int[newWidth * newHeight];
            // Arguments go in the order old width, old height, new height, new width.
            this.scalePixels(width, height, newHeight, newWidth, line, scaledPixels);
            return new RgbImage(scaledPixels, newWidth, newHeight);
        }
    }

    public final void resize(int newWidth, int newHeight) {
        int width = this.width;
        int height = this.height;
        if (width == newWidth && height == newHeight) {
            return;
        }

        int[] line = new int[width];
        int[] scaledPixels = new int[newWidth * newHeight];
        this.scalePixels(width, height, newHeight, newWidth, line, scaledPixels);
        this.width = newWidth;
        this.height = newHeight;
        this.pixels = scaledPixels;
    }

    public final Frame rotate(int degrees) {
        throw new RuntimeException("The rotate method is not supported by RGB images at the moment");
    }

    public final AbstractGraphics graphics() {
        throw new RuntimeException("RGBImage objects can't be modified via graphics");
    }

    public final int[] getPixels() {
        return this.pixels;
    }

    // Copies the given region of the pixels into dest, row by row, starting at offset.
    final void copyPixels(int[] dest, int offset, int x, int y, int regionWidth, int regionHeight) {
        // Example: width 10, x 2 and y 3 start at index 32; each row then moves the source on by
        // the full width but the destination by regionWidth only. Nothing checks bounds, so the
        // region must lie inside both the image and dest.
        int source = y * this.width + x;

        for(int row = 0; row < regionHeight; ++row) {
            int rowStart = row * regionWidth;

            for(int column = 0; column < regionWidth; ++column) {
                dest[offset + rowStart + column] = this.pixels[source + column];
            }

            source += this.width;
        }

    }

    protected final void paintTo(AbstractGraphics g, Object target, int x, int y) {
        // The last argument is the inverse of smoothScaling.
        g.drawRgb(this.pixels, 0, x, y, this.width, this.height, !this.smoothScaling);
    }

    public final void setSmoothScaling(boolean smoothScaling) {
        this.smoothScaling = smoothScaling;
    }

    public final boolean isSmoothScaling() {
        return this.smoothScaling;
    }

    public final int getWidth() {
        return this.width;
    }

    public final int getHeight() {
        return this.height;
    }
}
