/*
 * Declares a callback that reports whether it is active and handles a given component.
 */
package unnamed;

public interface StateListener {
	boolean isActive();
    void handle(Component widget);
}
