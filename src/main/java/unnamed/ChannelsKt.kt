/*
 * Sends to a channel from blocking code. Each function first tries the non-suspending trySend, and
 * only when that fails does it block the calling thread in runBlocking until send finishes.
 */
package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.runBlocking

@Deprecated(
    "Deprecated in the favour of 'trySendBlocking'. Consider handling the result of 'trySendBlocking' explicitly and rethrow exception if necessary",
    replaceWith = ReplaceWith("trySendBlocking(element)"),
    level = DeprecationLevel.ERROR
)
@Throws(InterruptedException::class)
public fun <E> SendChannel<E>.sendBlocking(element: E) {
    val trySend = trySend(element)
    if (trySend.isSuccess) return
    runBlocking { send(element) }
}

@OptIn(InternalCoroutinesApi::class)
@Throws(InterruptedException::class)
public fun <E> SendChannel<E>.trySendBlocking(element: E): ChannelResult<Unit> {
    val trySend = trySend(element)
    if (trySend.isSuccess) return trySend

    // Any throwable from send, such as a closed or cancelled channel, is returned as a closed
    // result instead of being thrown.
    return runBlocking {
        try {
            send(element)
            ChannelResult.success(Unit)
        } catch (e: Throwable) {
            ChannelResult.closed(e)
        }
    }
}
