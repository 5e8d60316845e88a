package unnamed;

/**
 * A list over an ObservableList; each row is painted by the Owner renderer. UP and DOWN move the
 * selection; FIRE on a MenuCommand item fires it through the screen.
 */
public class ScrollBarHorizontal extends Widget
{
	private final ObservableList model;
	private Owner renderer = new ListRenderer(false);

	public ScrollBarHorizontal(ObservableList model)
	{
		this.model = model;
		setStyle("List");
	}

	public final ObservableList getModel()
	{
		return model;
	}

	public final Owner getRenderer()
	{
		return renderer;
	}

	public final void setRenderer(Owner renderer)
	{
		this.renderer = renderer;
		setNeedsLayout(true);
	}

	/**
	 * The selected index.
	 */
	public final int getIndex()
	{
		return model.getSelectedIndex();
	}

	public void setSelectedIndex(int index)
	{
		model.setSelectedIndex(index);
		repaint();
	}

	public Object getSelectedValue()
	{
		return model.getItem(getIndex());
	}

	/**
	 * A renderer asks for a repaint, e.g. for a ticker.
	 */
	public void onSelectionCleared()
	{
		repaint();
	}

	/**
	 * FIRE is raw key -5 or game action 8.
	 */
	static boolean isFire(int keyCode)
	{
		return keyCode == -5 || Platform.getInstance().getGameAction(keyCode) == 8;
	}

	public boolean handleKey(int keyCode)
	{
		int action = Platform.getInstance().getGameAction(keyCode);
		int index = getIndex() + (action == 1 ? -1 : action == 6 ? 1 : 0);
		if (index != getIndex() && index >= 0 && index < model.size())
		{
			setSelectedIndex(index);
			return true;
		}
		if (isFire(keyCode) && getSelectedValue() instanceof MenuCommand && getScreen() != null)
		{
			getScreen().fireCommand((MenuCommand) getSelectedValue());
			return true;
		}
		return false;
	}
}
