@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.ReceiveChannel
/**
 * A channel that is both a [SendingChannel] and a [ReceivingChannel].
 */
public interface Channel2<E> : SendChannel<E>, ReceiveChannel<E> {

    public companion object {

        /**
         * Zero and the negative values are mode markers, not buffer sizes. Because UNLIMITED is
         * Int.MAX_VALUE, the default buffer is capped at UNLIMITED - 1.
         */
        public const val UNLIMITED: Int = Int.MAX_VALUE

        public const val RENDEZVOUS: Int = 0

        public const val CONFLATED: Int = -1

        public const val UNDEFINED: Int = -2

        public const val BUFFERED: Int = -3

        /**
         * Name of the system property that sets [defaultBuffer].
         */
        public const val DEFAULT_BUFFER_PROPERTY_NAME: String = "kotlinx.coroutines.channels.defaultBuffer"

        /**
         * Default buffer capacity: 64 unless set by [DEFAULT_BUFFER_PROPERTY_NAME],
         * kept between 1 and [UNLIMITED] - 1.
         */
        internal val defaultBuffer: Int = kotlinx.coroutines.internal.systemProp(
            DEFAULT_BUFFER_PROPERTY_NAME,
            64, 1, Channel2.UNLIMITED - 1
        )
    }
}
