/*
 * Callback notified with a non-null string id and its new boolean state.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract interface StateChangeListener
{
  public abstract void onStateChanged(@NonNull String id, boolean state);
}
