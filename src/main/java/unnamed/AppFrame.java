package unnamed;

/**
 * The UI manager under the name the MIDlet uses; see UiContext.
 */
public abstract class AppFrame extends UiContext
{
}
