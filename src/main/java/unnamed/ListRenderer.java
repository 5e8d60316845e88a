package unnamed;

import java.util.Hashtable;

/**
 * Renders every item by restyling this same label and returning it, so any state one call does not
 * set carries over to the next item.
 */
public class ListRenderer extends TextLabel implements Owner {

    private boolean numbered;
    private static boolean defaultNumbered = true;
    private TextLabel focusRenderer;

    /**
     * Creates a renderer that will show the string value of the list item
     * inside a text label.
     */
    public ListRenderer() {

        super("");

        focusRenderer = new TextLabel();

        numbered = defaultNumbered;

        this.setMultiline(true);

        this.disableFitToWidth(false);

        focusRenderer.setName("ListRendererFocus");

        focusRenderer.setHighlighted(true);

        setName("ListRenderer");

    }

    final public void release() {

        super.release();

        // The focus label is created by this renderer, so it is released along with it.
        focusRenderer.release();

    }

    /**
     * Creates a renderer that will show the string value of the list item
     * inside a text label, with the number display disabled.
     */
    public ListRenderer(boolean flag) {

        this();

        numbered = false;

    }

    /**
     * @see Owner#renderItem
     */
    public Widget renderItem(ScrollBarHorizontal list, Object content, int position, boolean isSelected) {

        this.setHighlighted(isSelected);

        if (numbered) {

            String value = "" + content;

            // When translations exist, the item's string form is used as the key, and the raw
            // string is kept if there is no entry.
            Hashtable h = Localizer.getInstance().getTranslations();

            if (h != null && content != null) {
                if ((value = (String) h.get(content.toString())) == null) {
                    value = "" + content;
                }
            }

            if (this.isBulleted()) {
                // Bulleted layout puts the number after the text, e.g. position 2 of "Apple" gives
                // "Apple .3".
                setText(value + " ." + (position + 1));
            } else {
                // Positions are zero-based, so position 0 of "Apple" shows "1. Apple".
                setText((position + 1) + ". " + value);
            }

        } else {

            if (content != null) {
                setText(content.toString());
            } else {
                setText("null");
            }

        }

        // Only MenuCommand items set a graphic; other items leave it untouched.
        if(content instanceof MenuCommand){
        	  
        	MenuCommand menuCommand = (MenuCommand)content;
        	setGraphic(menuCommand.getImage());
        	
        }
        
        return this;
    }

    /**
     * @see Owner#getFocusRenderer
     */
    final public Widget getFocusRenderer() {
        return focusRenderer;
    }

    /**
     * @see Owner#onSelectionCleared
     */
    final public void onSelectionCleared() {

    }

    final public void disableNumbering(boolean value) {
        numbered = !value;
    }
 
}
