package unnamed;

/**
 * One row of children at their preferred sizes, aligned in the width: 1 left, 3 right, 4 centre.
 */
public class GridLayout extends LayoutSpec
{
	private final int alignment;

	public GridLayout(int alignment)
	{
		super(1);
		this.alignment = alignment;
	}

	void layout(KeyHandlerBase container, int x, int y, int width, int height)
	{
		int used = preferredSize(container, 0).width();
		if (alignment == 4)
		{
			x += (width - used) / 2;
		}
		else if (alignment == 3)
		{
			x += width - used;
		}
		for (int i = 0; i < container.count(); i++)
		{
			Widget child = container.cellAt(i);
			if (child != null)
			{
				Rectangle size = child.getPreferredSize();
				child.setBounds(x, y, size.width(), size.height());
				x += size.width();
			}
		}
	}
}
