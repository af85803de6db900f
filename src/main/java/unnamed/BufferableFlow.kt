/*
 * Declares a flow that can fuse a new context, buffer capacity and overflow policy into another
 * flow.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow

interface BufferableFlow<T> : Flow<T> {
    /**
     * By default it adds no context and suspends the sender when the buffer is full.
     */
    fun fuse(context: CoroutineContext = EmptyCoroutineContext, capacity: Int = -3, onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND): Flow<T>
}
