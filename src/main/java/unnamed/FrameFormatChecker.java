/*
 * Logs a warning when frames with format -1 keep arriving. Five such frames within five seconds
 * trigger it, and warnings are then spaced at least five seconds apart.
 */
package unnamed;

import android.os.SystemClock;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.GmsLogger;
import com.google.android.gms.common.internal.Preconditions;

import java.util.LinkedList;
import java.util.concurrent.TimeUnit;

@KeepForSdk
public class FrameFormatChecker {
  private static final GmsLogger LOGGER = new GmsLogger("StreamingFormatChecker", "");
  /**
   * Arrival times of the most recent format -1 frames, oldest first, capped at five entries.
   */
  private final LinkedList<Long> frameTimestamps = new LinkedList<>();
  /**
   * -1 means no warning has been logged yet.
   */
  private long lastWarningTime = -1L;

  public FrameFormatChecker() {
  }

  @KeepForSdk
  public void checkFrame(@RecentlyNonNull InputImage image) {
    if(image.getFormat() == -1) {
      long now = SystemClock.elapsedRealtime();
      this.frameTimestamps.add(Long.valueOf(now));
      if(this.frameTimestamps.size() > 5) {
        this.frameTimestamps.removeFirst();
      }

      if(this.frameTimestamps.size() == 5) {
        // Example: frames at 0, 1000, 2000, 3000 and 4000 ms span 4000 ms, which is under 5000, so
        // a warning is due.
        if(now - Preconditions.checkNotNull(this.frameTimestamps.peekFirst()).longValue() < 5000L) {
          long lastWarning = this.lastWarningTime;
          if(lastWarning == -1L || now - lastWarning >= TimeUnit.SECONDS.toMillis(5L)) {
            this.lastWarningTime = now;
            LOGGER.w("StreamingFormatChecker", "ML Kit has detected that you seem to pass camera frames to the detector as a Bitmap object. This is inefficient. Please use YUV_420_888 format for camera2 API or NV21 format for (legacy) camera API and directly pass down the byte array to ML Kit.");
          }
        }
      }
    }

  }
}
