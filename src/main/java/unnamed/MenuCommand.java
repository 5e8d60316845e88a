/*
 * Represents a menu command with a label, an optional image, an integer type that screens switch
 * on, and an enabled flag.
 */
package unnamed;

public class MenuCommand implements ChangeListener {

	private int type;
	private String label;
	private Frame image;
	private boolean enabled;

	public MenuCommand(String s) {
		enabled = true;
		label = s;
	}

	public MenuCommand(String s, Frame image) {
		enabled = true;
		label = s;
		this.image = image;
	}

	public MenuCommand(String label, int type) {
		enabled = true;
		this.label = label;
		this.type = type;
	}

	public final int getType() {
		return type;
	}

	public final String getLabel() {
		return label;
	}

	final void setLabel(String label) {
		this.label = label;
	}

	public final Frame getImage() {
		return image;
	}

	public String toString() {
		return label;
	}

	/**
	 * Equal commands share class, type, image reference and label, and two null labels count as
	 * equal.
	 */
	public boolean equals(Object obj) {
		if (!(obj instanceof MenuCommand))
			return false;
		if (((MenuCommand)obj).label == null)
			return obj != null && obj.getClass() == getClass()
					&& label == null && ((MenuCommand) obj).image == image
					&& ((MenuCommand) obj).type == type;
		else
			return obj != null && obj.getClass() == getClass()
					&& ((MenuCommand) obj).label.equals(label)
					&& ((MenuCommand) obj).image == image
					&& ((MenuCommand) obj).type == type;
	}

	/**
	 * Uses only class and type, so equal commands always get equal hashes.
	 */
	public int hashCode() {
		return getClass().hashCode() + type;
	}

	public void onChange(CommandEvent e) {}

	/**
	 * Passing true disables the command; passing false enables it.
	 */
	final void disable(boolean flag) {
		enabled = !flag;
	}

	final boolean isEnabled() {
		return enabled;
	}
}
