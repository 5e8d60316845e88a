package unnamed;

/**
 * North and South take the full width at their preferred heights, West and East their preferred
 * widths in the height left, and Center the rest. A child added without a position is Center; of
 * several children at one position the last one is placed.
 */
public class BorderLayout extends LayoutSpec
{
	public BorderLayout()
	{
		super(2);
	}

	private static Widget find(KeyHandlerBase container, String position)
	{
		Widget found = null;
		for (int i = 0; i < container.count(); i++)
		{
			String constraint = container.constraintAt(i);
			if (container.cellAt(i) != null && position.equals(constraint == null ? "Center" : constraint))
			{
				found = container.cellAt(i);
			}
		}
		return found;
	}

	/**
	 * The preferred size at the given width (not set when 0 or less); 0 by 0 for no widget.
	 */
	private static Rectangle size(Widget widget, int width)
	{
		if (widget == null)
		{
			return new Rectangle(0, 0);
		}
		if (width > 0)
		{
			widget.setWidth(width);
		}
		return widget.getPreferredSize();
	}

	Rectangle preferredSize(KeyHandlerBase container, int width)
	{
		Rectangle north = size(find(container, "North"), width);
		Rectangle south = size(find(container, "South"), width);
		Rectangle west = size(find(container, "West"), 0);
		Rectangle east = size(find(container, "East"), 0);
		Rectangle center = size(find(container, "Center"), width - west.width() - east.width());
		int middle = Math.max(center.height(), Math.max(west.height(), east.height()));
		int w = Math.max(Math.max(north.width(), south.width()), west.width() + center.width() + east.width());
		return new Rectangle(w, north.height() + middle + south.height());
	}

	void layout(KeyHandlerBase container, int x, int y, int width, int height)
	{
		Widget north = find(container, "North");
		Widget south = find(container, "South");
		Widget west = find(container, "West");
		Widget east = find(container, "East");
		int northHeight = size(north, width).height();
		int southHeight = size(south, width).height();
		int westWidth = size(west, 0).width();
		int eastWidth = size(east, 0).width();
		int middle = height - northHeight - southHeight;
		place(north, x, y, width, northHeight);
		place(south, x, y + height - southHeight, width, southHeight);
		place(west, x, y + northHeight, westWidth, middle);
		place(east, x + width - eastWidth, y + northHeight, eastWidth, middle);
		place(find(container, "Center"), x + westWidth, y + northHeight, width - westWidth - eastWidth, middle);
	}

	private static void place(Widget widget, int x, int y, int width, int height)
	{
		if (widget != null)
		{
			widget.setBounds(x, y, width, height);
		}
	}
}
