package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingCommand
/**
 * Strategy that turns the subscription count of a shared flow into a flow of sharing commands.
 */
public interface SharingStarted {

    public fun share(subscriptionCount: StateFlow<Int>): CollectableFlow<SharingCommand>

    public companion object {

        public val Eagerly: SharingStarted = StartedEagerly()

        public val Lazily: SharingStarted = StartedLazily()

        // Defaults are a zero stop timeout and Long.MAX_VALUE replay expiration; both are passed
        // straight through.
        public fun whileSubscribed(
            stopTimeoutMillis: Long = 0,
            replayExpirationMillis: Long = Long.MAX_VALUE
        ): SharingStarted {
            return StartedWhileSubscribed(stopTimeoutMillis, replayExpirationMillis)
        }
    }
}
