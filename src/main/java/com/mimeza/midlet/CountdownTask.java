/*
 * Ticks AffNet's startup countdown on each run and stops the timers once the count drops below
 * zero.
 */
package com.mimeza.midlet;

import java.util.TimerTask;

final class CountdownTask extends TimerTask
{
	private final AffNet app;

	CountdownTask(AffNet app)
	{
		this.app = app;
	}

	public final void run()
	{
		AffNet.tickCountdown(app);
		if (AffNet.getCountdown(app) < 0)
		{
			AffNet.stopTimers(app);
		}
	}
}
