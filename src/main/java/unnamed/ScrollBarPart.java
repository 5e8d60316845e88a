package unnamed;

import java.util.Vector;

/**
 * A text area: its text wrapped to the width, at least rows lines high. The columns given to the
 * constructor are not used, since the text wraps at the width the layout gives.
 */
public class ScrollBarPart extends Widget
{
	private String text;
	private final int rows;
	private int alignment = 1;

	public ScrollBarPart(String text, int rows, int columns)
	{
		this.text = text;
		this.rows = rows;
		setStyle("TextArea");
		setFocusable(false);
	}

	public void setText(String text)
	{
		this.text = text;
		setNeedsLayout(true);
		repaint();
	}

	public String getText()
	{
		return text;
	}

	public final int getRows()
	{
		return rows;
	}

	/**
	 * 1 left, 4 centre, 3 right.
	 */
	public int getAlignment()
	{
		return alignment;
	}

	void setTextAlignment(int alignment)
	{
		this.alignment = alignment;
	}

	public boolean isEditable()
	{
		return false;
	}

	/**
	 * The text broken into lines no wider than width: at newlines, else after the last space that
	 * fits, else inside a word too long for a line.
	 */
	Vector getLines(Font font, int width)
	{
		Vector lines = new Vector();
		int start = 0;
		while (start < text.length())
		{
			int end = start;
			int space = -1;
			while (end < text.length() && text.charAt(end) != '\n' && font.substringWidth(text, start, end - start + 1) <= width)
			{
				if (text.charAt(end) == ' ')
				{
					space = end;
				}
				end++;
			}
			if (end < text.length() && text.charAt(end) != '\n' && text.charAt(end) != ' ' && space > start)
			{
				end = space;
			}
			else if (end == start && text.charAt(end) != '\n')
			{
				end++;
			}
			lines.addElement(text.substring(start, end));
			start = end < text.length() && (text.charAt(end) == ' ' || text.charAt(end) == '\n') ? end + 1 : end;
		}
		return lines;
	}
}
