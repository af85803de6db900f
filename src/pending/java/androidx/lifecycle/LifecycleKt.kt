/*
 * Lazily creates one main-dispatcher coroutine scope per Lifecycle and caches it in the
 * lifecycle's atomic reference.
 */
package androidx.lifecycle

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.LifecycleCoroutineScopeBase

val Lifecycle.coroutineScope: LifecycleCoroutineScopeBase
  get() {
    while (true) {
      val existing = mInternalScopeRef.get() as LifecycleCoroutineScopeImpl?
      if (existing != null) {
        return existing
      }
      val newScope = LifecycleCoroutineScopeImpl(this, SupervisorJob() + Dispatchers.Main.immediate)
      // When a concurrent caller wins this compareAndSet, the loop retries and returns the
      // winner's scope, and only the winner registers.
      if (mInternalScopeRef.compareAndSet(null, newScope)) {
        newScope.register()
        return newScope
      }
    }
  }
