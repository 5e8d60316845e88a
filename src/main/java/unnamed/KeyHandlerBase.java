package unnamed;

import java.util.Vector;

/**
 * A container. Children are laid out by its layout inside the margins and padding, and painted
 * clipped to its bounds. A null child keeps its slot (so indexes stay aligned) and is skipped by
 * layout and paint. Content taller than the container scrolls vertically.
 */
public class KeyHandlerBase extends Widget
{
	private final Vector children = new Vector();
	private final Vector constraints = new Vector();
	private LayoutSpec layout;
	private int scrollY;
	private int contentHeight;
	/** The bounds of the last layout; a change, or a child's size change, lays out again. */
	private int[] laidOut = new int[4];
	private boolean dirty = true;

	public KeyHandlerBase()
	{
		this(new LayoutSpec(2));
	}

	public KeyHandlerBase(LayoutSpec layout)
	{
		this.layout = layout;
		setFocusable(false);
	}

	public void setLayout(LayoutSpec layout)
	{
		this.layout = layout;
		setNeedsLayout(true);
	}

	public void setNeedsLayout(boolean needed)
	{
		dirty = true;
		super.setNeedsLayout(needed);
	}

	final LayoutSpec getLayout()
	{
		return layout;
	}

	/**
	 * Appends a child; the constraint is a BorderLayout position, "Center" when null.
	 */
	public void add(String constraint, Widget child)
	{
		children.addElement(child);
		constraints.addElement(constraint);
		if (child != null)
		{
			child.parent = this;
			BaseScreen screen = getScreen();
			if (screen != null && screen.shown)
			{
				child.attach();
			}
		}
		setNeedsLayout(true);
	}

	public void add(Widget child)
	{
		add(null, child);
	}

	public void addChild(Widget child)
	{
		add(null, child);
	}

	public void addComponent(Widget child)
	{
		add(null, child);
	}

	public void addComponent(String constraint, Widget child)
	{
		add(constraint, child);
	}

	public void addItem(Widget child)
	{
		add(null, child);
	}

	final void removeAll()
	{
		children.removeAllElements();
		constraints.removeAllElements();
		setNeedsLayout(true);
	}

	final int count()
	{
		return children.size();
	}

	final String constraintAt(int index)
	{
		return (String) constraints.elementAt(index);
	}

	/**
	 * The child in slot index; null for an empty slot.
	 */
	public Widget cellAt(int index)
	{
		return (Widget) children.elementAt(index);
	}

	public Widget getComponentAt(int index)
	{
		return cellAt(index);
	}

	public int indexOfCell(Widget child)
	{
		return children.indexOf(child);
	}

	protected Rectangle createView()
	{
		return layout.preferredSize(this, getWidth() - inset(1) - inset(3));
	}

	/**
	 * Places the children, shifted up by the scroll offset, and lays out child containers.
	 */
	void doLayout()
	{
		dirty = false;
		laidOut[0] = getX();
		laidOut[1] = getY();
		laidOut[2] = getWidth();
		laidOut[3] = getHeight();
		int width = getWidth() - inset(1) - inset(3);
		int height = getHeight() - inset(0) - inset(2);
		contentHeight = layout.preferredSize(this, width).height();
		scrollY = Math.max(0, Math.min(scrollY, contentHeight - height));
		layout.layout(this, getX() + inset(1), getY() + inset(0) - scrollY, width, Math.max(height, contentHeight));
		for (int i = 0; i < children.size(); i++)
		{
			if (children.elementAt(i) instanceof KeyHandlerBase)
			{
				((KeyHandlerBase) children.elementAt(i)).doLayout();
			}
		}
	}

	final int getScrollY()
	{
		return scrollY;
	}

	final int getContentHeight()
	{
		return contentHeight;
	}

	final void scrollBy(int delta)
	{
		scrollY += delta;
		doLayout();
	}

	/**
	 * Scrolls so that the descendant is inside the visible area, its top first if it is taller.
	 */
	final void scrollToShow(Widget child)
	{
		int top = getY() + inset(0);
		int bottom = getY() + getHeight() - inset(2);
		int delta = 0;
		if (child.getY() + child.getHeight() > bottom)
		{
			delta = child.getY() + child.getHeight() - bottom;
		}
		if (child.getY() - delta < top)
		{
			delta = child.getY() - top;
		}
		if (delta != 0)
		{
			scrollBy(delta);
		}
	}

	/**
	 * The focusable descendants in tree order; a focusable container counts as one.
	 */
	final void collectFocusable(Vector out)
	{
		for (int i = 0; i < children.size(); i++)
		{
			Widget child = cellAt(i);
			if (child != null && child.isFocusable())
			{
				out.addElement(child);
			}
			else if (child instanceof KeyHandlerBase)
			{
				((KeyHandlerBase) child).collectFocusable(out);
			}
		}
	}

	/**
	 * The focusable descendant at the point, or null.
	 */
	final Widget focusableAt(int x, int y)
	{
		for (int i = children.size() - 1; i >= 0; i--)
		{
			Widget child = cellAt(i);
			if (child != null && x >= child.getX() && y >= child.getY() && x < child.getX() + child.getWidth() && y < child.getY() + child.getHeight())
			{
				if (child.isFocusable())
				{
					return child;
				}
				if (child instanceof KeyHandlerBase)
				{
					return ((KeyHandlerBase) child).focusableAt(x, y);
				}
			}
		}
		return null;
	}

	public void draw(AbstractGraphics g)
	{
		if (dirty || laidOut[0] != getX() || laidOut[1] != getY() || laidOut[2] != getWidth() || laidOut[3] != getHeight())
		{
			doLayout();
		}
		for (int i = 0; i < children.size(); i++)
		{
			if (cellAt(i) != null)
			{
				cellAt(i).paint(g);
			}
		}
	}

	void attach()
	{
		super.attach();
		for (int i = 0; i < children.size(); i++)
		{
			if (cellAt(i) != null)
			{
				cellAt(i).attach();
			}
		}
	}

	void detach()
	{
		super.detach();
		for (int i = 0; i < children.size(); i++)
		{
			if (cellAt(i) != null)
			{
				cellAt(i).detach();
			}
		}
	}
}
