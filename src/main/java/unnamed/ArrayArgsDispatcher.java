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
		Object[] t = broadcaster.getPendingTargets();
		Object a = broadcaster.getPendingArgs();
		// a post and a postNow may interleave, so an earlier run may have taken this event already
		broadcaster.clearPendingTargets();
		broadcaster.clearPendingArgs();
		if (t == null || a == null)
		{
			return;
		}
		if (t instanceof ChangeListener[])
		{
			broadcaster.deliver((ChangeListener[]) t, (CommandEvent) a);
		}
		else if (t instanceof WidgetListener[])
		{
			broadcaster.deliver((WidgetListener[]) t, (Widget) a);
		}
		else if (t instanceof PageListener[])
		{
			broadcaster.deliver((PageListener[]) t, ((int[]) a)[0], ((int[]) a)[1]);
		}
		else if (t instanceof CountListener[])
		{
			broadcaster.deliver((CountListener[]) t, ((int[]) a)[0], ((int[]) a)[1]);
		}
		else if (t instanceof TextListener[])
		{
			Object[] o = (Object[]) a;
			broadcaster.deliver((TextListener[]) t, (String) o[0], (WidgetBorder) o[1]);
		}
	}
}
