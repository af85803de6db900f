/*
 * Single-method callback that receives a Google Play services Status.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public interface ResultCallback {
  void onResult(Status status);
}
