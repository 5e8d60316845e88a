package unnamed;

/**
 * Delivers an EventBroadcaster's pending event on the event thread; the listener array's type
 * tells which kind of event it is.
 */
final class ArrayArgsDispatcher implements Runnable
{
	private final EventBroadcaster broadcaster;

	ArrayArgsDispatcher(EventBroadcaster broadcaster)
	{
		this.broadcaster = broadcaster;
	}

	public final void run()
	{
		Object[] targets = broadcaster.getPendingTargets();
		Object args = broadcaster.getPendingArgs();
		// a post and a postNow may interleave, so an earlier run may have taken this event already
		broadcaster.clearPendingTargets();
		broadcaster.clearPendingArgs();
		if (targets == null || args == null)
		{
			return;
		}
		if (targets instanceof ChangeListener[])
		{
			broadcaster.deliver((ChangeListener[]) targets, (CommandEvent) args);
		}
		else if (targets instanceof WidgetListener[])
		{
			broadcaster.deliver((WidgetListener[]) targets, (Widget) args);
		}
		else if (targets instanceof PageListener[])
		{
			broadcaster.deliver((PageListener[]) targets, ((int[]) args)[0], ((int[]) args)[1]);
		}
		else if (targets instanceof CountListener[])
		{
			broadcaster.deliver((CountListener[]) targets, ((int[]) args)[0], ((int[]) args)[1]);
		}
		else if (targets instanceof TextListener[])
		{
			Object[] textArgs = (Object[]) args;
			broadcaster.deliver((TextListener[]) targets, (String) textArgs[0], (WidgetBorder) textArgs[1]);
		}
	}
}
