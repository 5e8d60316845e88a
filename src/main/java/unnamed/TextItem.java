package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;

/**
 * A text area that can be a focusable, editable field. FIRE on an editable field edits the text
 * in a native TextBox, titled with the screen's title, with the field's input constraint and
 * maximum length.
 */
public class TextItem extends ScrollBarPart implements CommandListener
{
	private boolean editable;
	private int constraint;
	private int maxLength = 256;

	public TextItem(String text, int rows, int columns)
	{
		super(text, rows, columns);
	}

	/**
	 * Makes the item an editable field.
	 */
	public void setEditable(boolean editable)
	{
		this.editable = editable;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void setFieldFocusable(boolean focusable)
	{
		setFocusable(focusable);
	}

	/**
	 * Takes the styles of this name.
	 */
	public void applyStyle(String styleName)
	{
		setStyle(styleName);
	}

	public WidgetBorder getFocusedStyle()
	{
		return getSelectedStyle();
	}

	public WidgetBorder getNormalStyle()
	{
		return getStyle();
	}

	/**
	 * Keeps the value as the TextField input constraint (e.g. 1 EMAILADDR, 2 NUMERIC), and as the
	 * text alignment when it is one (1 left, 4 centre, 3 right).
	 */
	public void setAlignment(int value)
	{
		constraint = value;
		if (value == 1 || value == 3 || value == 4)
		{
			setTextAlignment(value);
		}
	}

	/**
	 * The maximum length of the text.
	 */
	public void setMaxLength(int maxLength)
	{
		this.maxLength = maxLength;
	}

	public boolean handleKey(int keyCode)
	{
		if (!editable || !ScrollBarHorizontal.isFire(keyCode))
		{
			return false;
		}
		BaseScreen screen = getScreen();
		TextBox box = new TextBox(screen == null || screen.title == null ? "" : screen.title.getText(), getText(), maxLength, constraint);
		box.addCommand(new Command("OK", Command.OK, 1));
		box.addCommand(new Command("Cancel", Command.CANCEL, 2));
		box.setCommandListener(this);
		Platform.getInstance().showNative(box);
		return true;
	}

	/**
	 * OK takes the edited text; either command returns to the screen, on the event thread.
	 */
	public void commandAction(final Command command, final Displayable box)
	{
		Platform.getInstance().post(new Runnable()
		{
			public void run()
			{
				if (command.getCommandType() == Command.OK)
				{
					setText(((TextBox) box).getString());
				}
				Platform.getInstance().showCanvas();
			}
		});
	}
}
