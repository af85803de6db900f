/*
 * Bridges conference events from the Rx event bus into a coroutine SharedFlow. start subscribes to
 * ConferenceEvent and delivers each event on the main looper. Events with a listed code make the
 * class emit ScreenSignal.Changed on the dispatcher given to start. start must run before dispose
 * or any event handling, because both lateinit fields are set only there.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch

internal class SignalingManagerImpl : SignalingManager {

    /**
     * This flow has no replay and no extra buffer, so a signal emitted while nobody collects is
     * dropped, and emit suspends until every current collector takes it.
     */
    private val events = MutableSharedFlow<ScreenSignal>()
    override val signalingEvents: SharedFlow<ScreenSignal> = events

    lateinit var signallingEventDisposable: Disposable
    lateinit var defaultDispatcher: CoroutineDispatcher

    override fun start(dispatcher: CoroutineDispatcher) {
        defaultDispatcher = dispatcher

        signallingEventDisposable = RxEventBus
            .eventsOfType(ConferenceEvent::class.java)
            .observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
            .subscribe(
                { handleSignalingEvent(it) },
                { logError(it) }
            )
    }

    // Only these signaling codes are forwarded to the collectors of signalingEvents.
    private fun handleSignalingEvent(event: ConferenceEvent) {
        when (event.code) {
            201, 202, 203, 204,
            212, 213, 214,
            401, 402, 403, 404,
            108, 116,
            236, 238,
            319, 350,
            112, 113,
            206, 207,
            233, 234,
            321, 322,
            407, 408 -> {
                // A fresh scope is built for each event, so these emits are not cancelled by
                // dispose.
                CoroutineScope(defaultDispatcher).launch { events.emit(ScreenSignal.Changed) }
            }
        }
    }

    override fun dispose() {
        if (signallingEventDisposable.isDisposed.not()) {
            signallingEventDisposable.dispose()
        }
    }

    private fun logError(e: Throwable) {
        e.printStackTrace()
    }
}
