package unnamed;

/**
 * The UI manager under the name the translating callers use; see UiContext.
 */
public abstract class Localizer extends UiContext
{
}
