/*
 * Adapts a java.util.Random to Kotlin's Random through AbstractPlatformRandom, reached by
 * suppressing visibility checks, and keeps the wrapper Serializable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable

/**
 * A random implementation that wraps [java.util.Random].
 */
private class RandomWrapper(
    override val impl: java.util.Random
) : kotlin.random.AbstractPlatformRandom(), Serializable {

    private companion object {
        private const val serialVersionUID: Long = 0L
    }
}
