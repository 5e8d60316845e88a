/*
 * Holds four float margins that a builder fills through the static setters, since the class has no
 * public mutators. Each margin has its own flag recording that the field was read. Without the
 * flag, a margin that was never set could not be told apart from one set to 0.
 */
package unnamed;

/**
 * Four float margins of a style (fields 1-4: top, right, bottom, left), each with a presence flag.
 */
public final class DefaultLayoutParams extends GeneratedMessage
{
	/**
	 * A shared instance on which no setter is called here, so all its margins are 0 and all its
	 * flags are false.
	 */
	private static final DefaultLayoutParams defaultInstance = new DefaultLayoutParams();
	private float top;
	private float right;
	private float bottom;
	private float left;
	private boolean topSet;
	private boolean rightSet;
	private boolean bottomSet;
	private boolean leftSet;

	DefaultLayoutParams()
	{
	}

	public static DefaultLayoutParams getInstance()
	{
		return defaultInstance;
	}

	public static FloatValueBuilder newBuilder()
	{
		return FloatValueBuilder.newBuilder();
	}

	/**
	 * Check the matching flag before trusting a getter, because a margin that was never set reads
	 * 0.
	 */
	public final boolean isTopSet() { return topSet; }
	public final float getTopMargin() { return top; }
	public final boolean isRightSet() { return rightSet; }
	public final float getRightMargin() { return right; }
	public final boolean isBottomSet() { return bottomSet; }
	public final float getBottomMargin() { return bottom; }
	public final boolean isLeftSet() { return leftSet; }
	public final float getLeftMargin() { return left; }

	/**
	 * Each setter stores the value and returns it.
	 */
	static float setTopMargin(DefaultLayoutParams p, float v) { return p.top = v; }
	/**
	 * The flag setters ignore v and always store true, so once a flag is set it cannot be cleared.
	 */
	static boolean setTopSet(DefaultLayoutParams p, boolean v) { return p.topSet = true; }
	static float setRightMargin(DefaultLayoutParams p, float v) { return p.right = v; }
	static boolean setRightSet(DefaultLayoutParams p, boolean v) { return p.rightSet = true; }
	static float setBottomMargin(DefaultLayoutParams p, float v) { return p.bottom = v; }
	static boolean setBottomSet(DefaultLayoutParams p, boolean v) { return p.bottomSet = true; }
	static float setLeftMargin(DefaultLayoutParams p, float v) { return p.left = v; }
	static boolean setLeftSet(DefaultLayoutParams p, boolean v) { return p.leftSet = true; }
}
