package unnamed;

import java.util.Vector;

/**
 * The look: paints and measures labels, buttons, lists, combo boxes and text areas inside their
 * margins and padding (Widget.paint has already filled the background and border). A focused
 * label too wide for its space scrolls as a ticker.
 */
public class LabelTrackingStyle extends ScrollBarStyle
{
	/**
	 * The content rectangle {x, y, width, height}: the bounds less the current style's margins and
	 * padding.
	 */
	static int[] content(Widget widget)
	{
		WidgetBorder b = widget.getBorder();
		boolean rtl = widget.isRtl();
		int left = b.getMargin(rtl, 1) + b.getPadding(rtl, 1);
		int top = b.getMargin(rtl, 0) + b.getPadding(rtl, 0);
		return new int[] { widget.getX() + left, widget.getY() + top,
				widget.getWidth() - left - b.getMargin(rtl, 3) - b.getPadding(rtl, 3),
				widget.getHeight() - top - b.getMargin(rtl, 2) - b.getPadding(rtl, 2) };
	}

	/**
	 * Where content of the given width starts for alignment 1 (left), 4 (centre) or 3 (right).
	 */
	private static int align(int alignment, int x, int space, int width)
	{
		return alignment == 4 ? x + (space - width) / 2 : alignment == 3 ? x + space - width : x;
	}

	/**
	 * The width a text area wraps at: its content width, or the screen's before it is laid out.
	 */
	private static int wrapWidth(ScrollBarPart part)
	{
		return (part.getWidth() > 0 ? part.getWidth() : Platform.getInstance().getWidth()) - part.inset(1) - part.inset(3);
	}

	private static void place(Widget widget, int x, int y, int width, int height)
	{
		widget.setX(x);
		widget.setY(y);
		widget.setWidth(width);
		widget.setHeight(height);
	}

	public void drawLabel(AbstractGraphics g, TextLabel label)
	{
		int[] r = content(label);
		applyTextStyle(g, label);
		Font font = label.getBorder().getFont();
		String text = label.getText() == null ? "" : label.getText();
		Frame icon = label.getGraphic();
		int iconWidth = icon == null ? 0 : icon.getWidth() + (text.length() > 0 ? label.getGap() : 0);
		int space = r[2] - iconWidth;
		int textWidth = font.stringWidth(text);
		if (!label.isRunning() && label.isFitToWidth() && textWidth > space)
		{
			while (text.length() > 0 && font.stringWidth(text + "...") > space)
			{
				text = text.substring(0, text.length() - 1);
			}
			text += "...";
			textWidth = font.stringWidth(text);
		}
		// anchor 1 puts the text left of the graphic, otherwise it is right of it
		int x = align(label.getAlignment(), r[0], r[2], Math.min(iconWidth + textWidth, r[2]));
		int textX = label.getAnchor() == 1 ? x : x + iconWidth;
		if (icon != null)
		{
			g.drawImage(icon, label.getAnchor() == 1 ? x + Math.min(textWidth, space) + iconWidth - icon.getWidth() : x, r[1] + (r[3] - icon.getHeight()) / 2);
		}
		if (label.isRunning())
		{
			// the ticker starts again from the right once the text has left on the left
			if (label.getOffset() + textWidth < 0)
			{
				label.setOffset(space);
			}
			else if (label.getOffset() > space)
			{
				label.setOffset(-textWidth);
			}
			g.clipRect(textX, r[1], space, r[3]);
			textX += label.getOffset();
		}
		g.drawString(text, textX, r[1] + (r[3] - font.getHeight()) / 2);
	}

	public Rectangle measureLabel(TextLabel label)
	{
		Font font = label.getBorder().getFont();
		String text = label.getText() == null ? "" : label.getText();
		Frame icon = label.getGraphic();
		int iconWidth = icon == null ? 0 : icon.getWidth() + (text.length() > 0 ? label.getGap() : 0);
		return new Rectangle(iconWidth + font.stringWidth(text), Math.max(icon == null ? 0 : icon.getHeight(), font.getHeight()));
	}

	public boolean isLabelFitToWidth()
	{
		return true;
	}

	/**
	 * The label gained focus: a label too wide for its space starts its ticker.
	 */
	public void trackLabel(TextLabel label)
	{
		if (label.isVisible() && label.overflows() && !label.isRunning())
		{
			label.startTimer(scrollDelay(), true);
		}
	}

	/**
	 * Reverses the soft buttons.
	 */
	public void setReverseSoftButtons(boolean enabled)
	{
		markReverseSoftButtons(enabled);
	}

	public void setModal(boolean visible)
	{
		setVisible(visible);
	}

	/**
	 * The ticker interval in milliseconds.
	 */
	public long getTickerInterval()
	{
		return scrollDelay();
	}

	public void paintVertical(AbstractGraphics g, ScrollBarVertical button)
	{
		int[] r = content(button);
		applyTextStyle(g, button);
		Font font = button.getBorder().getFont();
		String text = UiContext.localize(button.getCommand().getLabel());
		g.drawString(text, align(button.getAlignment(), r[0], r[2], font.stringWidth(text)), r[1] + (r[3] - font.getHeight()) / 2);
	}

	public Rectangle verticalSkin(ScrollBarVertical button)
	{
		Font font = button.getStyle().getFont();
		return new Rectangle(font.stringWidth(UiContext.localize(button.getCommand().getLabel())), font.getHeight());
	}

	/**
	 * Gets a row's cell from the renderer and places it. The renderer is called again once the
	 * cell has the row's width, so that it sees its real width (a ticker needs it).
	 */
	private static Widget cell(ScrollBarHorizontal list, Object value, int index, boolean selected, int[] row)
	{
		Widget cell = list.getRenderer().renderItem(list, value, index, selected);
		if (cell.getWidth() != row[2])
		{
			cell.setWidth(row[2]);
			cell = list.getRenderer().renderItem(list, value, index, selected);
		}
		place(cell, row[0], row[1], row[2], row[3]);
		return cell;
	}

	/**
	 * A list shows the rows that fit, scrolled to the selected one, with the renderer's focus
	 * widget behind it. A combo box shows the selected row and a down arrow.
	 */
	public void paintHorizontal(AbstractGraphics g, ScrollBarHorizontal list)
	{
		int[] r = content(list);
		ObservableList model = list.getModel();
		int index = list.getIndex();
		if (list instanceof ChoiceItem)
		{
			int arrow = list.getBorder().getFont().getHeight();
			cell(list, list.getSelectedValue(), index, list.hasFocus(), new int[] { r[0], r[1], r[2] - arrow, r[3] }).paint(g);
			applyTextStyle(g, list);
			int half = arrow / 4;
			int top = r[1] + (r[3] - half) / 2;
			for (int i = 0; i < half; i++)
			{
				g.drawLine(r[0] + r[2] - arrow / 2 - half + i, top + i, r[0] + r[2] - arrow / 2 + half - i, top + i);
			}
			return;
		}
		if (model.size() == 0)
		{
			return;
		}
		int rowHeight = Math.max(1, list.getRenderer().renderItem(list, model.getItem(0), 0, false).getPreferredSize().height());
		int first = Math.max(0, index - r[3] / rowHeight + 1);
		Widget focus = list.getRenderer().getFocusRenderer();
		for (int i = first, y = r[1]; i < model.size() && y < r[1] + r[3]; i++, y += rowHeight)
		{
			int[] row = { r[0], y, r[2], rowHeight };
			if (i == index && focus != null)
			{
				place(focus, r[0], y, r[2], rowHeight);
				focus.paint(g);
			}
			cell(list, model.getItem(i), i, i == index, row).paint(g);
		}
	}

	/**
	 * As wide as the widest row, as high as all rows at the height of the first.
	 */
	public Rectangle horizontalSkin(ScrollBarHorizontal list)
	{
		if (list instanceof ChoiceItem)
		{
			return horizontalSkinForBar(list);
		}
		ObservableList model = list.getModel();
		int width = 0;
		int height = 0;
		for (int i = 0; i < model.size(); i++)
		{
			Rectangle size = list.getRenderer().renderItem(list, model.getItem(i), i, false).getPreferredSize();
			width = Math.max(width, size.width());
			height = i == 0 ? size.height() : height;
		}
		return new Rectangle(width, height * model.size());
	}

	/**
	 * A combo box: the widest row plus the arrow, one row high.
	 */
	public Rectangle horizontalSkinForBar(ScrollBarHorizontal list)
	{
		ObservableList model = list.getModel();
		int width = 0;
		int height = list.getStyle().getFont().getHeight();
		for (int i = 0; i < model.size(); i++)
		{
			Rectangle size = list.getRenderer().renderItem(list, model.getItem(i), i, false).getPreferredSize();
			width = Math.max(width, size.width());
			height = Math.max(height, size.height());
		}
		return new Rectangle(width + list.getStyle().getFont().getHeight(), height);
	}

	/**
	 * Only the style's background and border, which Widget.paint has drawn.
	 */
	public void paintSkin(AbstractGraphics g, SkinStyle skin)
	{
	}

	public Rectangle skinStyle(SkinStyle skin)
	{
		return new Rectangle(0, 0);
	}

	/**
	 * A text area: the wrapped lines, aligned.
	 */
	public void paintPart(AbstractGraphics g, ScrollBarPart part)
	{
		int[] r = content(part);
		applyTextStyle(g, part);
		Font font = part.getBorder().getFont();
		Vector lines = part.getLines(font, r[2]);
		for (int i = 0; i < lines.size(); i++)
		{
			String line = (String) lines.elementAt(i);
			g.drawString(line, align(part.getAlignment(), r[0], r[2], font.stringWidth(line)), r[1] + i * font.getHeight());
		}
	}

	/**
	 * A focused text area; an editable one also shows the caret.
	 */
	public void paintPartHover(AbstractGraphics g, ScrollBarPart part)
	{
		paintPart(g, part);
		if (part.isEditable())
		{
			paintPartPressed(g, part);
		}
	}

	/**
	 * The caret, after the last line.
	 */
	public void paintPartPressed(AbstractGraphics g, ScrollBarPart part)
	{
		int[] r = content(part);
		Font font = part.getBorder().getFont();
		Vector lines = part.getLines(font, r[2]);
		String last = lines.isEmpty() ? "" : (String) lines.lastElement();
		int x = align(part.getAlignment(), r[0], r[2], font.stringWidth(last)) + font.stringWidth(last);
		int y = r[1] + Math.max(0, lines.size() - 1) * font.getHeight();
		g.drawLine(x, y, x, y + font.getHeight() - 1);
	}

	/**
	 * At least rows lines high; as wide as the widest line (preferred) or the whole wrap width.
	 */
	public Rectangle partSkin(ScrollBarPart part, boolean preferred)
	{
		Font font = part.getStyle().getFont();
		int width = wrapWidth(part);
		Vector lines = part.getLines(font, width);
		if (preferred)
		{
			width = 0;
			for (int i = 0; i < lines.size(); i++)
			{
				width = Math.max(width, font.stringWidth((String) lines.elementAt(i)));
			}
		}
		return new Rectangle(width, Math.max(part.getRows(), lines.size()) * font.getHeight());
	}

	/**
	 * An editable field takes the whole width; other text only what its lines need.
	 */
	public Rectangle partSkinDefault(ScrollBarPart part)
	{
		return partSkin(part, !part.isEditable());
	}
}
