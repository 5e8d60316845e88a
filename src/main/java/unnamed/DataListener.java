package unnamed;

/**
 * Listener of an ObservableList's items.
 */
public interface DataListener extends PageListener
{
}
