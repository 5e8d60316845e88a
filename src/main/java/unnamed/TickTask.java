/*
 * Counts timer ticks until the app is ready; the fifth tick clears loading and stops the timer.
 */
package unnamed;

import java.util.TimerTask;

final class TickTask extends TimerTask {
   private TickTask(byte marker) { }

   public final void run() {
      if(!AppState.ready && ++AppState.tickCount == 5) {
         AppState.loading = false;
         AppUtils.stopTimer();
      }

   }

   TickTask() {
      this((byte) 0);
   }
}
