/*
 * Coroutine dispatcher that its owner can close, exposing the Executor it runs on.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.AbstractCoroutineContextKey
import java.io.Closeable
import java.util.concurrent.Executor

/**
 * A [vt0] that can be closed.
 */
abstract class CloseableDispatcher : CoroutineDispatcher(), Closeable {
    /**
     * Lookup by this key yields the context's dispatcher only when it is a CloseableDispatcher,
     * otherwise null.
     */
    @ExperimentalStdlibApi
    companion object Key : AbstractCoroutineContextKey<CoroutineDispatcher, CloseableDispatcher>(
        CoroutineDispatcher,
        { it as? CloseableDispatcher }
    )

    abstract override fun close()

    /**
     * The [Executor] behind this dispatcher.
     */
    abstract val executor: Executor
}
