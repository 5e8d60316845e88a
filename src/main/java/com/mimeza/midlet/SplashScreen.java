/*
 * Splash panel: while shown it sets the loading and ready flags, zeroes the tick count and stops
 * the shared timer; hiding clears ready and restarts the timer.
 */
package com.mimeza.midlet;

import unnamed.AppState;
import unnamed.AppUtils;
import unnamed.BaseScreen;

final class SplashScreen extends BaseScreen
{
	SplashScreen(AffNet app)
	{
	}

	public final void onShow()
	{
		AppState.loading = true;
		AppState.ready = true;
		AppState.tickCount = 0;
		AppUtils.stopTimer();
	}

	public final void onHide()
	{
		AppState.ready = false;
		AppUtils.startTimer();
	}
}
