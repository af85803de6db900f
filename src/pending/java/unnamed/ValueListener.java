package unnamed;

/**
 * Callback for values of type S; onClear does nothing unless overridden.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ValueListener<S> {
    public abstract void onValue(@NonNull2 S value);

    public void onClear() {
    }
}
