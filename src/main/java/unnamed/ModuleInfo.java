/*
 * Message object holding a version string, two vectors and two flags. Other code fills it through
 * the package-level static setters, and readers use the public getters. One shared instance is
 * built when the class loads and is returned by getInstance. A new object starts disabled, with an
 * empty version and empty vectors.
 */
package unnamed;

import java.util.Vector;

public final class ModuleInfo extends GeneratedMessage
{

	private boolean hasVersion;
	private String version;
	private Vector items;
	private Vector children;
	private boolean hasOptions;
	private boolean enabled;
	private static final ModuleInfo instance;

	static
	{
		instance = new ModuleInfo();
	}

	ModuleInfo()
	{
		this.enabled = false;
		this.version = "";
		this.items = new Vector();
		this.children = new Vector();
	}

	public static ModuleInfo getInstance()
	{
		return instance;
	}

	public final boolean hasVersionFlag()
	{
		return this.hasVersion;
	}

	public final String getVersion()
	{
		return this.version;
	}

	public final Vector getItems()
	{
		return this.items;
	}
	
	public final Vector getChildren()
	{
		return this.children;
	}

	public final boolean hasOptionsFlag()
	{
		return this.hasOptions;
	}

	public final boolean isEnabled()
	{
		return this.enabled;
	}

	public final boolean isInitialized()
	{
		return true;
	}

	public static Descriptor descriptor()
	{
		return Descriptor.newBuilder();
	}

	static String setVersion(ModuleInfo i, String val)
	{
		return i.version = val;
	}

	static boolean markHasVersion(ModuleInfo i, boolean val)
	{
		// Sets the flag to true and does not read val; markHasOptions works the same way.
		return i.hasVersion = true;
	}

	static Vector itemsOf(ModuleInfo i)
	{
		return i.items;
	}
	
	static Vector setItems(ModuleInfo i, Vector val)
	{
		return i.items = val;
	}
	static Vector childrenOf(ModuleInfo i)
	{
		return i.children;
	}

	static Vector setChildren(ModuleInfo i, Vector val)
	{
		return i.children = val;
	}
	
	
	static boolean setEnabled(ModuleInfo i, boolean val)
	{
		return i.enabled = val;
	}

	static boolean markHasOptions(ModuleInfo i, boolean val)
	{
		return i.hasOptions = true;
	}
}
