/*
 * Sends typed callbacks to a shared list of registered listeners, either directly on the platform
 * event thread or through a dispatcher task posted to that thread. Each dispatch method copies the
 * listeners into an array of its listener type under the object lock, so adds and removes during
 * delivery do not affect that round. Off the event thread, the copy and the call arguments are
 * parked in two fields. The dispatcher reads them back through the package accessors and passes
 * them to the matching deliver overload, and the fields are cleared as soon as postNow returns.
 */
package unnamed;

import java.util.Vector;

public final class EventBroadcaster {

    /**
     * Created once per broadcaster and bound to it, so the posted task can reach the pending
     * fields and the deliver methods below.
     */
    private final Runnable flushTask = new ArrayArgsDispatcher(this);

    /**
     * Created on the first add and null until then, which every dispatch method and removeListener
     * treat as an empty list. It holds plain Objects, so nothing checks the listener type at
     * registration.
     */
    private Vector listeners;
    /**
     * Argument bundle for the pending delivery: an int array, an Object array, a CommandEvent or a
     * Widget, depending on which dispatch method set it.
     */
    private Object pendingArgs;
    private Object[] pendingTargets;

    public final synchronized void addListener(Object listener) {
        if (this.listeners == null) {
            this.listeners = new Vector();
        }
        this.listeners.addElement(listener);
    }

    public final synchronized void removeListener(Object listener) {
        if (this.listeners != null) {
            this.listeners.removeElement(listener);
        }
    }

    public final void dispatchPageEvent(int event, int page) {
        PageListener[] targets;
        // The null and size check runs outside the lock, so it is only a shortcut; the copy below
        // reads the size again under the lock.
        if (this.listeners != null && this.listeners.size() != 0) {
            synchronized (this) {
                targets = new PageListener[this.listeners.size()];
                for (int i = 0; i < targets.length; i++) {
                    // Every registered listener must implement PageListener when this method is
                    // used; any other object makes this cast throw ClassCastException.
                    targets[i] = (PageListener) this.listeners.elementAt(i);
                }
            }
            if (Platform.getInstance().isEventThread()) {
                notifyPages(targets, page, event);
                return;
            }
            // The dispatcher sees these values only if it runs before postNow returns, because
            // both fields are set to null right after.
            this.pendingTargets = targets;
            // Packed as page first, then event; the dispatcher must unpack them in this order for
            // notifyPages(targets, page, event).
            this.pendingArgs = new int[]{page, event};
            Platform.getInstance().postNow(this.flushTask);
            this.pendingTargets = null;
            this.pendingArgs = null;
        }
    }

    public final void dispatchTextEvent(String property, WidgetBorder style) {
        TextListener[] targets;
        if (this.listeners != null && this.listeners.size() != 0) {
            synchronized (this) {
                targets = new TextListener[this.listeners.size()];
                for (int i = 0; i < targets.length; i++) {
                    targets[i] = (TextListener) this.listeners.elementAt(i);
                }
            }
            if (Platform.getInstance().isEventThread()) {
                notifyTexts(targets, property, style);
                return;
            }
            this.pendingTargets = targets;
            // Packed as property, then style, matching the deliver overload for TextListener.
            this.pendingArgs = new Object[]{property, style};
            Platform.getInstance().postNow(this.flushTask);
            this.pendingTargets = null;
            this.pendingArgs = null;
        }
    }

    private static void notifyPages(PageListener[] targets, int page, int event) {
        for (int i = 0; i < targets.length; i++) {
            targets[i].onPageEvent(page, event);
        }
    }

    private static void notifyTexts(TextListener[] targets, String property, WidgetBorder style) {
        for (int i = 0; i < targets.length; i++) {
            targets[i].onTextEvent(property, style);
        }
    }

    private static void notifyCounts(CountListener[] targets, int oldIndex, int newIndex) {
        for (int i = 0; i < targets.length; i++) {
            targets[i].onCountEvent(oldIndex, newIndex);
        }
    }

    public final void dispatchEvent(CommandEvent event) {
        ChangeListener[] targets;
        if (this.listeners != null && this.listeners.size() != 0) {
            synchronized (this) {
                targets = new ChangeListener[this.listeners.size()];
                for (int i = 0; i < targets.length; i++) {
                    targets[i] = (ChangeListener) this.listeners.elementAt(i);
                }
            }
            if (Platform.getInstance().isEventThread()) {
                notifyEvents(targets, event);
                return;
            }
            this.pendingTargets = targets;
            this.pendingArgs = event;
            Platform.getInstance().postNow(this.flushTask);
            this.pendingTargets = null;
            this.pendingArgs = null;
        }
    }

    public final void dispatchCounts(int oldIndex, int newIndex) {
        CountListener[] targets;
        if (this.listeners != null && this.listeners.size() != 0) {
            synchronized (this) {
                targets = new CountListener[this.listeners.size()];
                for (int i = 0; i < targets.length; i++) {
                    targets[i] = (CountListener) this.listeners.elementAt(i);
                }
            }
            if (Platform.getInstance().isEventThread()) {
                notifyCounts(targets, oldIndex, newIndex);
                return;
            }
            this.pendingTargets = targets;
            // The old index goes in the oldIndex slot of onCountEvent and the new index in the
            // newIndex slot.
            this.pendingArgs = new int[]{oldIndex, newIndex};
            Platform.getInstance().postNow(this.flushTask);
            this.pendingTargets = null;
            this.pendingArgs = null;
        }
    }

    private static void notifyEvents(ChangeListener[] targets, CommandEvent event) {
        for (int i = 0; i < targets.length; i++) {
            // Checked before each call, so once a listener consumes the event the remaining
            // listeners are skipped; with three listeners where the first consumes it, only the
            // first is called.
            if (!event.isConsumed()) {
                targets[i].onChange(event);
            }
        }
    }

    public final void dispatchWidgetEvent(Widget widget) {
        WidgetListener[] targets;
        if (this.listeners != null && this.listeners.size() != 0) {
            synchronized (this) {
                targets = new WidgetListener[this.listeners.size()];
                for (int i = 0; i < targets.length; i++) {
                    targets[i] = (WidgetListener) this.listeners.elementAt(i);
                }
            }
            if (Platform.getInstance().isEventThread()) {
                notifyWidgets(targets, widget);
                return;
            }
            this.pendingTargets = targets;
            this.pendingArgs = widget;
            Platform.getInstance().postNow(this.flushTask);
            this.pendingTargets = null;
            this.pendingArgs = null;
        }
    }

    private static void notifyWidgets(WidgetListener[] targets, Widget item) {
        int i;
        // One flag picks the callback for the whole array: with isFocusChange true every listener
        // gets onShow, otherwise every listener gets onHide.
        if (item.isFocusChange()) {
            for (i = 0; i < targets.length; i++) {
                targets[i].onShow(item);
            }
            return;
        }
        for (i = 0; i < targets.length; i++) {
            targets[i].onHide(item);
        }
    }

    // access for the dispatcher that runs the pending delivery on the event thread
    Object[] getPendingTargets() {
        return this.pendingTargets;
    }

    Object getPendingArgs() {
        return this.pendingArgs;
    }

    void clearPendingTargets() {
        this.pendingTargets = null;
    }

    void clearPendingArgs() {
        this.pendingArgs = null;
    }

    /**
     * These overloads give the dispatcher the same delivery rules as a direct call on the event
     * thread, including the consumed check and the show-or-hide choice.
     */
    void deliver(ChangeListener[] targets, CommandEvent event) {
        notifyEvents(targets, event);
    }

    void deliver(WidgetListener[] targets, Widget item) {
        notifyWidgets(targets, item);
    }

    void deliver(PageListener[] targets, int page, int event) {
        notifyPages(targets, page, event);
    }

    void deliver(CountListener[] targets, int oldIndex, int newIndex) {
        notifyCounts(targets, oldIndex, newIndex);
    }

    void deliver(TextListener[] targets, String property, WidgetBorder style) {
        notifyTexts(targets, property, style);
    }
}
