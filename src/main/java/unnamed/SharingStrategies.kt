package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.dropWhile
import kotlinx.coroutines.flow.transformLatest

/**
 * The strategies that SharingStarted's companion builds: each turns the subscription count into
 * the commands of the sharing coroutine.
 */
internal class StartedEagerly : SharingStarted {
    // START at once; sharing never stops.
    override fun share(subscriptionCount: StateFlow<Int>): CollectableFlow<SharingCommand> =
        object : CollectableFlow<SharingCommand> {
            override suspend fun collect(collector: FlowCollector<SharingCommand>) =
                collector.emit(SharingCommand.START)
        }

    override fun toString(): String = "SharingStarted.Eagerly"
}

internal class StartedLazily : SharingStarted {
    // START with the first subscriber; sharing never stops.
    override fun share(subscriptionCount: StateFlow<Int>): CollectableFlow<SharingCommand> =
        object : CollectableFlow<SharingCommand> {
            override suspend fun collect(collector: FlowCollector<SharingCommand>) {
                var started = false
                subscriptionCount.collect { count ->
                    if (count > 0 && !started) {
                        started = true
                        collector.emit(SharingCommand.START)
                    }
                }
            }
        }

    override fun toString(): String = "SharingStarted.Lazily"
}

internal class StartedWhileSubscribed(
    private val stopTimeout: Long,
    private val replayExpiration: Long
) : SharingStarted {
    init {
        require(stopTimeout >= 0) { "stopTimeout($stopTimeout ms) cannot be negative" }
        require(replayExpiration >= 0) { "replayExpiration($replayExpiration ms) cannot be negative" }
    }

    // START while there are subscribers; after the last one leaves, STOP once the stop timeout
    // has passed, and drop the replay cache once the replay expiration has passed too.
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun share(subscriptionCount: StateFlow<Int>): CollectableFlow<SharingCommand> {
        val commands = subscriptionCount
            .transformLatest { count ->
                if (count > 0) {
                    emit(SharingCommand.START)
                } else {
                    delay(stopTimeout)
                    if (replayExpiration > 0) {
                        emit(SharingCommand.STOP)
                        delay(replayExpiration)
                    }
                    emit(SharingCommand.STOP_AND_RESET_REPLAY_CACHE)
                }
            }
            .dropWhile { it != SharingCommand.START }
            .distinctUntilChanged()
        return object : CollectableFlow<SharingCommand> {
            override suspend fun collect(collector: FlowCollector<SharingCommand>) = commands.collect(collector)
        }
    }

    override fun toString(): String = "SharingStarted.WhileSubscribed(stopTimeout=${stopTimeout}ms, replayExpiration=${replayExpiration}ms)"
}
