/*
 * Chooses the Delay used for delays. It uses the Main dispatcher only when the
 * kotlinx.coroutines.main.delay property enables it and Main is present and supports Delay;
 * otherwise it uses DefaultExecutor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.internal.isMissing
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DefaultExecutor
// When set, the Main dispatcher is used for delays if it supports them
private val useMainDelay = kotlinx.coroutines.internal.systemProp("kotlinx.coroutines.main.delay", false)

/**
 * Computed once at initialization, so changing the property later has no effect.
 */
val mainDispatcher: Delay = selectMainDispatcher()

private fun selectMainDispatcher(): Delay {
    if (!useMainDelay) {
        return DefaultExecutor
    }
    val main = Dispatchers.Main
    return if (main.isMissing() || main !is Delay) DefaultExecutor else main
}
