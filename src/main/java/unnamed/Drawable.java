package unnamed;

/**
 * Something a screen ticks and repaints while it is shown.
 */
public interface Drawable extends StateListener
{
}
