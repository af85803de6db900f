package unnamed

import java.io.Closeable
import java.util.concurrent.Executor

/**
 * A [vt0] that can be closed.
 */
abstract class CloseableDispatcher : vt0(), Closeable {
    /**
     * The lambda returns null, not throwing, for anything that isn't a CloseableDispatcher.
     */
    @ExperimentalStdlibApi
    companion object Key : k0<vt0, CloseableDispatcher>(
        vt0,
        { it as? CloseableDispatcher }
    )

    /**
     * Redeclared abstract so every subclass must supply close.
     */
    abstract override fun close()

    /**
     * The [Executor] behind this dispatcher.
     */
    abstract val executor: Executor
}
