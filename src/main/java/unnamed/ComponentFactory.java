/*
 * Each create call returns a new GraphicsImpl to serve as the graphics back end.
 */
package unnamed;

public final class ComponentFactory {
	private static ComponentFactory instance = new ComponentFactory();

	protected ComponentFactory() {
	}

	public static AbstractGraphics create() {
		return new GraphicsImpl();
	}
}
