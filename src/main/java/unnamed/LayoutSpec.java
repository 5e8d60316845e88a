package unnamed;

/**
 * Box layout: axis 1 places the children left to right at their preferred widths and the full
 * height, axis 2 top to bottom at the full width and their preferred heights.
 */
public class LayoutSpec
{
	private final int axis;

	public LayoutSpec(int axis)
	{
		this.axis = axis;
	}

	final boolean isHorizontal()
	{
		return axis == 1;
	}

	/**
	 * The size the children need; width is the inner width they are measured at, 0 or less when
	 * not known yet.
	 */
	Rectangle preferredSize(KeyHandlerBase container, int width)
	{
		int w = 0;
		int h = 0;
		for (int i = 0; i < container.count(); i++)
		{
			Widget child = container.cellAt(i);
			if (child == null)
			{
				continue;
			}
			if (axis == 2 && width > 0)
			{
				child.setWidth(width);
			}
			Rectangle size = child.getPreferredSize();
			if (axis == 2)
			{
				w = Math.max(w, size.width());
				h += size.height();
			}
			else
			{
				w += size.width();
				h = Math.max(h, size.height());
			}
		}
		return new Rectangle(w, h);
	}

	/**
	 * Places the children inside the given inner area.
	 */
	void layout(KeyHandlerBase container, int x, int y, int width, int height)
	{
		for (int i = 0; i < container.count(); i++)
		{
			Widget child = container.cellAt(i);
			if (child == null)
			{
				continue;
			}
			if (axis == 2)
			{
				child.setWidth(width);
				int h = child.getPreferredSize().height();
				child.setBounds(x, y, width, h);
				y += h;
			}
			else
			{
				int w = child.getPreferredSize().width();
				child.setBounds(x, y, w, height);
				x += w;
			}
		}
	}
}
