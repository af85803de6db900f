/*
 * Deprecated, library-group-restricted alias of LifecycleEventObserver that adds no members.
 */
package unnamed;

import androidx.annotation.RestrictTo;

@Deprecated
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP_PREFIX})
public interface GenericLifecycleObserver extends androidx.lifecycle.LifecycleEventObserver {
}
