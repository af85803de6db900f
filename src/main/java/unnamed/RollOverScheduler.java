/*
 * Contract for scheduling, cancelling and performing time-based file roll-over.
 */
package unnamed;

import java.io.IOException;

public interface RollOverScheduler {
   void scheduleTimeBasedRollOverIfNeeded();

   void cancelTimeBasedFileRollOver();

   boolean rollFileOver() throws IOException;
}
