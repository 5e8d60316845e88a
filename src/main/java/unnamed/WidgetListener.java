package unnamed;

/**
 * Focus notices: onShow when the widget gains focus, onHide when it loses it.
 */
public interface WidgetListener
{
	void onShow(Widget widget);

	void onHide(Widget widget);
}
