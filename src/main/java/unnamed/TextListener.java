package unnamed;

/**
 * Notice that a style property changed.
 */
public interface TextListener
{
	void onTextEvent(String property, WidgetBorder style);
}
