/*
 * Base class for main-thread coroutine dispatchers that also provide an immediate variant.
 * toString uses the Dispatchers.Main names when this is one of them, and otherwise falls back to
 * the simple class name and hex address. limitedParallelism validates its argument and returns
 * this same dispatcher.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.internal.checkParallelism
import kotlinx.coroutines.Dispatchers
public abstract class MainDispatcher : CoroutineDispatcher() {

    public abstract val immediate: MainDispatcher

    // Name of this dispatcher when it is Dispatchers.Main or its immediate variant, otherwise null
    protected fun debugName(): String? {
        val main = Dispatchers.Main
        if (this === main) {
            return "Dispatchers.Main"
        }
        // Reading immediate may throw UnsupportedOperationException. That case counts as no match,
        // so toString does not fail.
        val mainImmediate = try {
            main.immediate
        } catch (e: UnsupportedOperationException) {
            null
        }
        if (this === mainImmediate) {
            return "Dispatchers.Main.immediate"
        }
        return null
    }

    override fun toString(): String = debugName() ?: this.classSimpleName() + "@" + this.hexAddress()

    override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        // Rejects limits below 1; any valid limit returns this dispatcher unchanged.
        parallelism.checkParallelism()
        return this
    }
}
