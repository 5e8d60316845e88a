/*
 * A widget that shows a line of text, optionally with a graphic, under the Label style unless
 * given another. Measuring and drawing are handed to the ScrollBarStyle held by UiContext, which
 * receives the label itself. Text is looked up in the translations table whenever it is set.
 * startTimer, tick and stopTimer shift offset by 2 at a fixed interval, and overflows reports when
 * the text is wider than the space left for it.
 */
package unnamed;

import java.util.Hashtable;

public class TextLabel extends Widget {
    private String text;
    private Frame graphic;
    private int alignment;
    private int margin;
    private int anchor;
    private int gap;
    private int offset;
    private boolean running;
    private boolean visible;
    private long startTime;
    private long interval;
    private boolean countingUp;
    private boolean fitToWidth;

    /**
     * fitToWidth starts true and is then replaced by the style's setting, read after the style
     * name and text are set.
     */
    public TextLabel(String text) {
        this.text = "";
        this.alignment = 1;
        this.margin = 2;
        this.anchor = 3;
        this.gap = 2;
        this.offset = 0;
        this.running = false;
        this.visible = true;
        this.fitToWidth = true;
        this.setStyleName("Label");
        this.text = text;
        this.resolveText();
        this.setFocusable(false);
        this.fitToWidth = UiContext.getInstance().getScrollBarStyle().isLabelFitToWidth();
    }

    /**
     * Unlike the public constructor, this one keeps fitToWidth true and sets alignment 4 before
     * applying the given style name.
     */
    TextLabel(String text, String styleName) {
        this.text = "";
        this.alignment = 1;
        this.margin = 2;
        this.anchor = 3;
        this.gap = 2;
        this.offset = 0;
        this.running = false;
        this.visible = true;
        this.fitToWidth = true;
        this.text = text;
        this.resolveText();
        this.setFocusable(false);
        this.setAlignment(4);
        this.setStyleName(styleName);
    }

    public TextLabel() {
        this("");
    }

    public TextLabel(Frame graphic) {
        this("");
        // Set directly, so no layout change or animation registration happens here, unlike
        // setGraphic.
        this.graphic = graphic;
    }

    public final void setText(String text) {
        this.text = text;
        this.resolveText();
        this.setNeedsLayout(true);
        this.repaint();
    }

    // Replaces the text with its translation, if one exists.
    private void resolveText() {
        Hashtable translations = UiContext.getInstance().getTranslations();
        Object value = null;
        // The current text is the key; when a translation is found it replaces the text, so the
        // original key is not kept.
        if (translations != null && this.text != null && (value = translations.get(this.text)) != null) {
            this.text = (String)value;
        }

    }

    final void onAdded() {
        super.onAdded();
        if (this.hasFocus()) {
            ScrollBarStyle style = UiContext.getInstance().getScrollBarStyle();
            if (style instanceof LabelTrackingStyle) {
                ((LabelTrackingStyle)style).trackLabel(this);
            }
        }

        // A label whose timer started before it joined a screen is registered for animation here,
        // once a screen exists.
        if (this.visible && this.running && !this.isRenderer()) {
            this.getScreen().registerAnimated(this);
        }

    }

    public final String getText() {
        return this.text;
    }

    public final void setGraphic(Frame graphic) {
        // Giving the same graphic again does nothing, so no layout pass or repaint.
        if (this.graphic != graphic) {
            this.graphic = graphic;
            this.setNeedsLayout(true);
            this.onLayoutChanged();
            this.repaint();
        }
    }

    void onLayoutChanged() {
        super.onLayoutChanged();
        // Only an animated graphic registers the label with the screen, and only while a screen is
        // present.
        if (this.graphic != null && this.graphic.isAnimated()) {
            BaseScreen screen = this.getScreen();
            if (screen != null) {
                screen.registerDrawable((Drawable)this);
            }
        }

    }

    public final Frame getGraphic() {
        return this.graphic;
    }

    public final void setAlignment(int alignment) {
        // Any value other than 1, 3 or 4 throws.
        if (alignment == 4 || alignment == 3 || alignment == 1) {
            this.alignment = alignment;
        } else {
            throw new IllegalArgumentException("Alignment can't be set to " + alignment);
        }
    }

    public final int getMargin() {
        return this.margin;
    }

    public final int getAlignment() {
        return this.alignment;
    }

    public final int getAnchor() {
        return this.anchor;
    }

    public final int getGap() {
        return this.gap;
    }

    protected final String describe() {
        StringBuffer buffer = (new StringBuffer()).append(super.describe()).append(", text = ");
        return buffer.append(this.text).append(", gap = ").append(this.gap).toString();
    }

    public void draw(AbstractGraphics g) {
        UiContext.getInstance().getScrollBarStyle().drawLabel(g, this);
    }

    protected Rectangle createView() {
        return UiContext.getInstance().getScrollBarStyle().measureLabel(this);
    }

    public final int getOffset() {
        return this.offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    // True when the text is wider than the space left beside the padding and graphic.
    public final boolean overflows() {
        if (!this.visible) {
            return false;
        } else {
            int textWidth = this.getBorder().getFont().stringWidth(this.text);
            WidgetBorder border = this.getBorder();
            int available = this.getWidth() - border.getPadding(this.isRtl(), 3) - border.getPadding(this.isRtl(), 1);
            Frame icon;
            // Only with anchor 3 or 1 does the graphic take width from the text. Example: width
            // 100, paddings 4 and 4 and a 20-wide graphic with anchor 3 leave 72, so text 80 wide
            // overflows. When no space is left, false is returned whatever the text width.
            if ((icon = this.peekGraphic()) != null && (this.anchor == 3 || this.anchor == 1)) {
                available -= icon.getWidth();
            }

            if (textWidth > available && available > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    Frame peekGraphic() {
        return this.graphic;
    }

    // The boolean parameter is not used.
    public final void startTimer(long interval, boolean restart) {
        // Does nothing while the label is not visible; otherwise the timer restarts from now.
        if (this.visible) {
            if (!this.isRenderer()) {
                BaseScreen screen;
                if ((screen = this.getScreen()) != null) {
                    screen.registerAnimated(this);
                }
            }

            this.startTime = System.currentTimeMillis();
            this.interval = interval;
            this.running = true;
            // Left-to-right labels count up, which tick turns into a falling offset; right-to-left
            // labels move the other way.
            this.countingUp = true;
            if (this.isRtl()) {
                this.countingUp = !this.countingUp;
            }

        }
    }

    public final void stopTimer() {
        this.running = false;
        // Resetting offset means a later startTimer begins again from 0.
        this.offset = 0;
        this.stopAnimating();
    }

    final void onReset() {
    }

    public final boolean isRunning() {
        return this.running;
    }

    public final boolean isVisible() {
        return this.visible;
    }

    // The argument is ignored; fitting to width is always turned off.
    public final void disableFitToWidth(boolean ignored) {
        this.fitToWidth = false;
    }

    public final boolean isFitToWidth() {
        return this.fitToWidth;
    }

    public boolean tick() {
        boolean repaint = false;
        // Example: interval 100 and startTime 1000 leave offset alone until the clock passes 1100;
        // the next tick then moves it by 2 and restarts the wait from that moment.
        if (this.running && this.startTime + this.interval < System.currentTimeMillis()) {
            this.startTime = System.currentTimeMillis();
            if (this.countingUp) {
                this.offset -= 2;
            } else {
                this.offset += 2;
            }

            repaint = true;
        }

        boolean graphicAnimated = false;
        // animate is called only for an animated graphic, and its result says whether the graphic
        // changed.
        if (this.graphic != null && this.graphic.isAnimated() && this.graphic.animate()) {
            graphicAnimated = true;
        }

        // super.tick is called before the OR, so it runs on every tick even when the label already
        // needs a repaint.
        boolean superChanged = super.tick();
        return superChanged || graphicAnimated || repaint;
    }
}
