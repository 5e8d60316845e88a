package unnamed;

/**
 * A plain widget that only shows its style's background and border, such as a scroll-bar part.
 */
public class SkinStyle extends Widget
{
}
