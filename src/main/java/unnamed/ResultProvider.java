/*
 * Exposes a Google Play services Result to its caller.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

public interface ResultProvider {
    public Result getResult();
}
