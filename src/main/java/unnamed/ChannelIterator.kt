package unnamed

import kotlin.jvm.JvmName

/**
 * Iterator over the elements received from a channel.
 */
public interface ChannelIterator<out E> {
    /**
     * Returns `true` if another element can be taken with [next], suspending the caller as needed.
     */
    public suspend operator fun hasNext(): Boolean

    /**
     * Returns the next element.
     */
    public operator fun next(): E

    /**
     * Hidden, so it only keeps older compiled callers linking. JvmName keeps the JVM method name
     * "next".
     */
    @Deprecated(
        level = DeprecationLevel.HIDDEN,
        message = "Since 1.3.0, binary compatibility with versions <= 1.2.x"
    )
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName(name = "next")
    public suspend fun nextLegacy(): E {
        // Throws instead of returning when the channel has no more elements.
        if (!hasNext()) throw kotlinx.coroutines.channels.ClosedReceiveChannelException("Channel was closed")
        return next()
    }
}
