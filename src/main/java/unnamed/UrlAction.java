package unnamed;

/**
 * Action type 0: open the menu named by field 1. It is DefaultSettings (built by UrlActionBuilder)
 * under the names ScreenActionHandler uses.
 */
public final class UrlAction extends DefaultSettings
{
	public final boolean isValid()
	{
		return isPresent();
	}

	public final String getTarget()
	{
		return getName();
	}
}
