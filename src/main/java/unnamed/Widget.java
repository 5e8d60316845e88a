package unnamed;

/**
 * Base of all widgets. Bounds are absolute screen coordinates, set by the parent's layout. Every
 * widget has an unselected and a selected style, both taken from the UI manager by name; the
 * selected one is current while the widget has focus or is highlighted.
 */
public class Widget implements StateListener, Drawable
{
	private int x;
	private int y;
	private int width;
	private int height;
	private String styleName;
	private WidgetBorder style;
	private WidgetBorder selectedStyle;
	private Rectangle fixedSize;
	private Rectangle preferredSize;
	private boolean focusable = true;
	private boolean focused;
	private boolean highlighted;
	private boolean renderer;
	KeyHandlerBase parent;
	/** The screen of a root widget (title, content, soft-key bar); null below the root. */
	BaseScreen screen;

	public Widget()
	{
		setStyle("Widget");
	}

	public int getX()
	{
		return x;
	}

	public int getY()
	{
		return y;
	}

	public int getWidth()
	{
		return width;
	}

	public int getHeight()
	{
		return height;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	/**
	 * A new width drops the cached preferred size, since wrapped text measures by the width.
	 */
	public void setWidth(int width)
	{
		if (this.width != width)
		{
			this.width = width;
			preferredSize = null;
		}
	}

	public void setHeight(int height)
	{
		this.height = height;
	}

	final void setBounds(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		setWidth(width);
		this.height = height;
	}

	/**
	 * Loads the unselected and the selected style of this name.
	 */
	public void setStyle(String name)
	{
		styleName = name;
		style = UiContext.getInstance().getStyle(name, false);
		selectedStyle = UiContext.getInstance().getStyle(name, true);
		setNeedsLayout(true);
	}

	public void setStyleName(String name)
	{
		setStyle(name);
	}

	public void setName(String name)
	{
		setStyle(name);
	}

	/**
	 * Reloads the styles from the UI manager, after a theme change.
	 */
	public void release()
	{
		setStyle(styleName);
	}

	public void invalidate()
	{
		release();
	}

	public WidgetBorder getStyle()
	{
		return style;
	}

	public WidgetBorder getSkinBorder()
	{
		return style;
	}

	public WidgetBorder getNormalRenderer()
	{
		return style;
	}

	public WidgetBorder getComponent()
	{
		return style;
	}

	public WidgetBorder getSelectedStyle()
	{
		return selectedStyle;
	}

	public WidgetBorder getSelectedRenderer()
	{
		return selectedStyle;
	}

	/**
	 * The style in use now: the selected one while focused or highlighted.
	 */
	public WidgetBorder getBorder()
	{
		return focused || highlighted ? selectedStyle : style;
	}

	/**
	 * Margin plus padding of the unselected style on one side (0 top, 1 left, 2 bottom, 3 right).
	 */
	final int inset(int side)
	{
		return style.getMargin(isRtl(), side) + style.getPadding(isRtl(), side);
	}

	/**
	 * Drops the cached preferred size and lays the screen out again.
	 */
	public void setNeedsLayout(boolean needed)
	{
		preferredSize = null;
		if (parent != null)
		{
			parent.setNeedsLayout(needed);
		}
		else if (screen != null)
		{
			screen.invalidateLayout();
		}
	}

	/**
	 * The content size, without margin and padding. Widgets the look draws are measured by it.
	 */
	protected Rectangle createView()
	{
		LabelTrackingStyle look = UiContext.getInstance().getScrollBarStyle();
		if (this instanceof ScrollBarVertical)
		{
			return look.verticalSkin((ScrollBarVertical) this);
		}
		if (this instanceof ScrollBarHorizontal)
		{
			return look.horizontalSkin((ScrollBarHorizontal) this);
		}
		if (this instanceof ScrollBarPart)
		{
			return look.partSkinDefault((ScrollBarPart) this);
		}
		if (this instanceof SkinStyle)
		{
			return look.skinStyle((SkinStyle) this);
		}
		return new Rectangle(0, 0);
	}

	/**
	 * The fixed size if one is set, else the content size plus margin and padding.
	 */
	public Rectangle getPreferredSize()
	{
		if (fixedSize != null)
		{
			return fixedSize;
		}
		if (preferredSize == null)
		{
			Rectangle view = createView();
			preferredSize = new Rectangle(view.width() + inset(1) + inset(3), view.height() + inset(0) + inset(2));
		}
		return preferredSize;
	}

	public void setPreferredSize(Rectangle size)
	{
		fixedSize = size;
		setNeedsLayout(true);
	}

	public int getPreferredHeight()
	{
		return getPreferredSize().height();
	}

	public KeyHandlerBase getParent()
	{
		return parent;
	}

	public BaseScreen getScreen()
	{
		Widget root = this;
		while (root.parent != null)
		{
			root = root.parent;
		}
		return root.screen;
	}

	public BaseScreen getTarget()
	{
		return getScreen();
	}

	/**
	 * Clips to the bounds, paints the current style's background and border inside the margins,
	 * then the content.
	 */
	public void paint(AbstractGraphics g)
	{
		int clipX = g.getClipX(), clipY = g.getClipY(), clipWidth = g.getClipWidth(), clipHeight = g.getClipHeight();
		g.clipRect(x, y, width, height);
		if (g.getClipWidth() > 0 && g.getClipHeight() > 0)
		{
			WidgetBorder b = getBorder();
			int left = x + b.getMargin(isRtl(), 1);
			int top = y + b.getMargin(isRtl(), 0);
			int w = x + width - b.getMargin(isRtl(), 3) - left;
			int h = y + height - b.getMargin(isRtl(), 2) - top;
			if (b.getOpacity() > 0)
			{
				g.fillAlphaRect(b.getOpacity() << 24 | b.getBackgroundColor() & 0xFFFFFF, left, top, w, h);
			}
			if (b.getBorder() != null)
			{
				b.getBorder().paint(g, left, top, w, h);
			}
			draw(g);
		}
		g.setClip(clipX, clipY, clipWidth, clipHeight);
	}

	/**
	 * The content; widgets the look draws are painted by it.
	 */
	public void draw(AbstractGraphics g)
	{
		LabelTrackingStyle look = UiContext.getInstance().getScrollBarStyle();
		if (this instanceof ScrollBarVertical)
		{
			look.paintVertical(g, (ScrollBarVertical) this);
		}
		else if (this instanceof ScrollBarHorizontal)
		{
			look.paintHorizontal(g, (ScrollBarHorizontal) this);
		}
		else if (this instanceof ScrollBarPart)
		{
			if (focused)
			{
				look.paintPartHover(g, (ScrollBarPart) this);
			}
			else
			{
				look.paintPart(g, (ScrollBarPart) this);
			}
		}
		else if (this instanceof SkinStyle)
		{
			look.paintSkin(g, (SkinStyle) this);
		}
	}

	/**
	 * Thread-safe; the event thread paints.
	 */
	public void repaint()
	{
		if (getScreen() != null)
		{
			Platform.getInstance().repaint();
		}
	}

	/**
	 * Paints onto the component's target at its offset.
	 */
	public void handle(Component c)
	{
		AbstractGraphics g = AbstractGraphics.bind(c.getTarget());
		g.translate(c.getOffsetX(), c.getOffsetY());
		paint(g);
	}

	public boolean isFocusable()
	{
		return focusable;
	}

	public void setFocusable(boolean focusable)
	{
		this.focusable = focusable;
	}

	/**
	 * Enabled: the look paints text in the style's colour rather than grey.
	 */
	public boolean isEnabled()
	{
		return true;
	}

	/**
	 * True while the widget has focus.
	 */
	public boolean hasFocus()
	{
		return focused;
	}

	public boolean isFocusChange()
	{
		return focused;
	}

	final void setFocused(boolean focused)
	{
		this.focused = focused;
		onFocus(focused);
	}

	/**
	 * Called when focus is gained or lost.
	 */
	public void onFocus(boolean gained)
	{
		repaint();
	}

	/**
	 * A key pressed while this widget has focus; true when it was consumed.
	 */
	public boolean handleKey(int keyCode)
	{
		return false;
	}

	/**
	 * Makes the widget paint as focused, for list-cell renderers.
	 */
	public void setHighlighted(boolean highlighted)
	{
		this.highlighted = highlighted;
	}

	/**
	 * Marks a list-cell renderer; renderers register no animations.
	 */
	public void setMultiline(boolean renderer)
	{
		this.renderer = renderer;
	}

	public boolean isRenderer()
	{
		return renderer;
	}

	/**
	 * Layouts are left to right.
	 */
	public boolean isRtl()
	{
		return false;
	}

	public boolean isRightToLeft()
	{
		return isRtl();
	}

	public boolean isBulleted()
	{
		return isRtl();
	}

	/**
	 * The screen is being shown with this widget on it.
	 */
	void onAdded()
	{
	}

	/**
	 * The widget's content changed; re-check what it registers for animation.
	 */
	void onLayoutChanged()
	{
	}

	/**
	 * The screen was hidden.
	 */
	void onReset()
	{
	}

	/**
	 * Runs the attach hooks on this widget and, for containers, on its children.
	 */
	void attach()
	{
		onAdded();
		onLayoutChanged();
	}

	void detach()
	{
		onReset();
	}

	protected String describe()
	{
		return "x = " + x + ", y = " + y + ", width = " + width + ", height = " + height;
	}

	/**
	 * One animation step; true when a repaint is needed.
	 */
	public boolean tick()
	{
		return false;
	}

	public boolean isActive()
	{
		return tick();
	}

	/**
	 * Stops the screen from ticking this widget.
	 */
	public void stopAnimating()
	{
		BaseScreen s = getScreen();
		if (s != null)
		{
			s.unregisterAnimated(this);
		}
	}
}
