package unnamed;

/**
 * A progress bar from 0 to 100, filled in the foreground colour. It may be updated from any
 * thread.
 */
public class ConfigCallback extends Widget
{
	private int value;

	public ConfigCallback()
	{
		setStyle("Progress");
		setFocusable(false);
	}

	/**
	 * Clamped to 0..100.
	 */
	public void setValue(int value)
	{
		this.value = Math.max(0, Math.min(100, value));
		repaint();
	}

	public int getValue()
	{
		return value;
	}

	public void increment()
	{
		setValue(value + 1);
	}

	protected Rectangle createView()
	{
		return new Rectangle(100, 4);
	}

	public void draw(AbstractGraphics g)
	{
		int[] r = LabelTrackingStyle.content(this);
		g.setColor(getBorder().getForegroundColor());
		g.fillRect(r[0], r[1], r[2] * value / 100, r[3]);
	}
}
