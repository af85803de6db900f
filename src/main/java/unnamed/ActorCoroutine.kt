/*
 * Runs a coroutine as an actor bound to a channel: it starts active with a parent job, and however
 * it ends, the channel is closed. File suppressions allow these internal coroutine library
 * members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.channels.ChannelCoroutine
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ActorScope
import kotlin.coroutines.CoroutineContext
internal class ActorCoroutine<E>(
    parentContext: CoroutineContext,
    channel: Channel<E>
) : ChannelCoroutine<E>(parentContext, channel, initParentJob = true, active = true), ActorScope<E> {
    override val isActive: Boolean get() = super.isActive

    /**
     * Closes the channel with the cause; the cause goes to the context's exception handler only if
     * this close fails and the cause was unhandled.
     */
    override fun onCancelled(cause: Throwable, handled: Boolean) {
        if (!channel.close(cause) && !handled)
            handleCoroutineException(context, cause)
    }

    override fun onCompleted(value: Unit) {
        // A normal finish closes the channel without a cause.
        channel.close()
    }
}
