/*
 * Renders list rows by reusing one text label: each call sets the row's text and default font,
 * picks a background by selection state, and returns this same panel.
 */
package unnamed;

final class TipTextPanel extends KeyHandlerBase implements Owner {

    private TextLabel textBox;

    public TipTextPanel(TipOfDayScreen tipofdayscreen) {
    	textBox = new TextLabel("");
        setLayout(new BorderLayout());
        addComponent("Center", textBox);
    }

    public final Widget renderItem(ScrollBarHorizontal list, Object obj, int index, boolean selected)
    {
        String s = (String)obj;
        textBox.setText(s);
        textBox.getStyle().setFont(Device.defaultFont);
        if(selected) {
        	textBox = ListWidget.setBackground(textBox, 12895428);
        } else {
        	textBox = ListWidget.setBackground(textBox, 16777215);
        }
        // Every row gets the same panel, so it must be drawn before the next row is rendered.
        return this;
    }

    public final Widget getFocusRenderer() {
        return null;
    }

    public final void onSelectionCleared() {
    }
}
