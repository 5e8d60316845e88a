/*
 * Holds a title, a URL, a body and a Vector of SessionInfo items, and pairs each string with a
 * flag that tells whether it was set. Package-level static setters let a builder fill an instance.
 * isInitialized reports true only after all three flags are marked.
 */
package unnamed;

import java.util.Vector;

public final class AdSettings extends GeneratedMessage {
	/**
	 * Shared empty instance returned by getDefaultInstance; its flags stay false.
	 */
	private static final AdSettings defaultInstance = new AdSettings((byte) 0);
	private boolean hasTitle;
	private String title;
	private boolean hasUrl;
	private String url;
	private boolean hasBody;
	private String body;
	private Vector items;

	private AdSettings(byte byte0) {
		this.title = "";
		this.url = "";
		this.body = "";
		this.items = new Vector();
	}

	public static AdSettings getDefaultInstance() {
		return defaultInstance;
	}

	public final boolean hasTitle() {
		return this.hasTitle;
	}

	public final String getTitle() {
		return this.title;
	}

	public final String getName() {
		return this.title;
	}

	public final boolean hasUrl() {
		return this.hasUrl;
	}

	public final String getUrl() {
		return this.url;
	}

	public final boolean hasBody() {
		return this.hasBody;
	}

	public final String getBody() {
		return this.body;
	}

	/**
	 * Returns the live Vector, so changes made by the caller change this object.
	 */
	public final Vector getItems() {
		return this.items;
	}

	public final int getItemCount() {
		return this.items.size();
	}

	/**
	 * Throws ArrayIndexOutOfBoundsException for an index outside 0..getItemCount()-1, and
	 * ClassCastException if the element is not a SessionInfo.
	 */
	public final SessionInfo getItem(int i) {
		return (SessionInfo) this.items.elementAt(i);
	}

	public final boolean isInitialized() {
		if (!hasTitle)
			return false;
		if (!hasUrl)
			return false;
		if (!hasBody)
			return false;
		return true;
	}

	public static FieldListBuilder newBuilder() {
		return FieldListBuilder.newBuilder();
	}

	AdSettings() {
		this((byte) 0);
	}

	static String setTitle(AdSettings config, String s) {
		config.title = s;
		return s;
	}

	/**
	 * The flag argument is ignored and the field is always set to true; the URL and body markers
	 * behave the same way.
	 */
	static boolean markTitleSet(AdSettings config, boolean flag) {
		config.hasTitle = true;
		return true;
	}

	static String setUrl(AdSettings config, String s) {
		config.url = s;
		return s;
	}

	static boolean markUrlSet(AdSettings config, boolean flag) {
		config.hasUrl = true;
		return true;
	}

	static String setBody(AdSettings config, String s) {
		config.body = s;
		return s;
	}

	static boolean markBodySet(AdSettings config, boolean flag) {
		config.hasBody = true;
		return true;
	}

	static Vector itemsOf(AdSettings config) {
		return config.items;
	}

	static Vector setItems(AdSettings config, Vector vector) {
		config.items = vector;
		return vector;
	}
}
