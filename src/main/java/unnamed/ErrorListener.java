/*
 * Single-method callback handed the Throwable when an operation fails.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface ErrorListener {

    public void onFailure(@NonNull Throwable tr);

}
