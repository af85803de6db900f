/*
 * Gives each ViewModel one cached main-dispatcher coroutine scope, which is stored under a tag key
 * on first access.
 */
package androidx.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.CloseableCoroutineScope

val ViewModel.viewModelScope: CoroutineScope
  get() {
    val scope: CoroutineScope? = getTag(JOB_KEY)
    if (scope != null) {
      return scope
    }
    // If another caller stored a scope first, setTagIfAbsent keeps that scope and returns it.
    return setTagIfAbsent(
        JOB_KEY,
        CloseableCoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    )
  }

private const val JOB_KEY = "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY"
