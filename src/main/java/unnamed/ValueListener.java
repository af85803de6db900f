/*
 * Callback base class: subclasses must handle each non-null value, while onClear is an optional
 * hook that does nothing by default.
 */
package unnamed;

import androidx.annotation.NonNull;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ValueListener<S> {
    public abstract void onValue(@NonNull S value);

    public void onClear() {
    }
}
