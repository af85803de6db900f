/*
 * Helpers that build java.util.concurrent CancellationExceptions with a cause attached; the
 * message is either given or taken from the cause's string form.
 */
package unnamed

import java.util.concurrent.CancellationException

@SinceKotlin("1.4")
public fun noOp() {}

@SinceKotlin("1.4")
private inline fun createCancellationException(message: String?, cause: Throwable?): CancellationException =
    CancellationException(message).apply { initCause(cause) }

@SinceKotlin("1.4")
private inline fun cancellationExceptionFrom(cause: Throwable?): CancellationException =
    CancellationException(cause?.toString()).apply { initCause(cause) }
