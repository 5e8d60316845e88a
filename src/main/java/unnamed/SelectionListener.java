package unnamed;

/**
 * Listener of an ObservableList's selected index.
 */
public interface SelectionListener extends CountListener
{
}
