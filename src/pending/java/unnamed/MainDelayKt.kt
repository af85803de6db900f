package unnamed

// When set, the Main dispatcher is used for delays if it supports them
private val useMainDelay = systemProp("kotlinx.coroutines.main.delay", false)

/**
 * Evaluated once at initialization, so changing the property later has no effect.
 */
val mainDispatcher: DelaySupport = selectMainDispatcher()

/**
 * Uses Main only when the property is set and Main is present and supports delays.
 */
private fun selectMainDispatcher(): DelaySupport {
    if (!useMainDelay) {
        return DefaultDelayExecutor
    }
    val main = DispatcherRegistry.main
    return if (main.isMissing() || main !is DelaySupport) DefaultDelayExecutor else main
}
