package unnamed;

/**
 * A combo box: shows the selected string; FIRE opens a modal list to pick another.
 */
public class ChoiceItem extends ScrollBarHorizontal
{
	private final String[] items;

	public ChoiceItem(String[] items)
	{
		super(new ObservableList(items));
		this.items = items;
		setStyle("ComboBox");
	}

	/**
	 * The popup list is never editable; nothing to set.
	 */
	public void setEditable(boolean editable)
	{
	}

	public int getSelectedIndex()
	{
		return getIndex();
	}

	/**
	 * Only FIRE is taken, to open the popup; UP and DOWN move the focus.
	 */
	public boolean handleKey(int keyCode)
	{
		if (!isFire(keyCode))
		{
			return false;
		}
		ScrollBarHorizontal list = new ScrollBarHorizontal(new ObservableList(items));
		list.setRenderer(getRenderer());
		list.setSelectedIndex(getIndex());
		MenuCommand ok = new MenuCommand("Ok");
		if (Alerts.show(null, list, ok, new MenuCommand[] { new MenuCommand("Cancel"), ok }, 0, null, 0, null) == ok)
		{
			setSelectedIndex(list.getIndex());
		}
		return true;
	}
}
