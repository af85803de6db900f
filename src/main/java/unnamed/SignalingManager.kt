package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.SharedFlow

/**
 * Turns the conference events of RxEventBus into screen signals.
 */
interface SignalingManager {
    val signalingEvents: SharedFlow<ScreenSignal>
    fun start(dispatcher: CoroutineDispatcher)
    fun dispose()
}
