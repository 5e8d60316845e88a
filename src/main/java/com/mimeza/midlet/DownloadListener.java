/*
 * List renderer that draws the focused item through a second renderer. For the selected row whose
 * content overflows, it starts that renderer's timer at the navigator's ticker interval and
 * registers itself on the list's target; the timer stops once the row fits. isActive clears the
 * pending list's selection while the delegate is running and active.
 */
package com.mimeza.midlet;

import unnamed.AppFrame;
import unnamed.ListRenderer;
import unnamed.ScrollBarHorizontal;
import unnamed.Widget;

final class DownloadListener extends ListRenderer {
	private ListRenderer delegate;
	private ScrollBarHorizontal pendingRequest;

	public DownloadListener(AffNet app) {
		super(false);
		delegate = new ListRenderer(false);
	}

	public final boolean isActive() {
		if (pendingRequest != null && pendingRequest.getTarget() != null && delegate.isRunning()
				&& delegate.isActive()) {
			pendingRequest.onSelectionCleared();
		}
		return super.isActive();
	}

	public final Widget renderItem(ScrollBarHorizontal owner, Object item, int index, boolean focus) {
		if (focus) {
			delegate.renderItem(owner, item, index, focus);
			if (index == owner.getIndex()) {
				if (delegate.overflows()) {
					if (!delegate.isRunning()) {
						pendingRequest = owner;
						owner.getTarget().addListener(this);
						delegate.startTimer(AppFrame.instance().getNavigator().getTickerInterval(), true);
					}
				} else if (delegate.isRunning()) {
					delegate.stopTimer();
				}
			}
			return delegate;
		} else {
			return super.renderItem(owner, item, index, focus);
		}
	}
}
