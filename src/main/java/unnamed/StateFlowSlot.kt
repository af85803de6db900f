/*
 * Tracks one collector's state with a single volatile field. The field holds null for a free slot,
 * NONE, PENDING, or a suspended continuation, and every change goes through one atomic field
 * updater. handleFlow claims a free slot, lock suspends the collector until unlock signals it, and
 * releaseAndCheck resets the field to NONE while reporting whether a signal was waiting.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.internal.Symbol
import kotlinx.coroutines.suspendCancellableCoroutine

// The two marker states of the slot (private to kotlinx's StateFlow.kt).
private val NONE = Symbol("NONE")
private val PENDING = Symbol("PENDING")

internal class StateFlowSlot : AbstractSharedFlowSlot<MutableStateFlow<*>>() {
    @Volatile
    private var _state: Any? = null

    override fun handleFlow(flow: MutableStateFlow<*>): Boolean {
        if (_state != null) return false
        _state = NONE
        return true
    }

    suspend fun lock() {
        suspendCancellableCoroutine<Unit> { cont ->
            if (!STATE_UPDATER.compareAndSet(this, NONE, cont)) {
                cont.resume(Unit)
            }
        }
    }

    override fun createSubscribers(flow: MutableStateFlow<*>): Array<Continuation<Unit>> {
        _state = null
        return emptyArray()
    }

    fun unlock() {
        while (true) {
            val state = _state
            when {
                state == null -> return
                state == PENDING -> return
                // NONE becomes PENDING, so the next lock call returns without suspending.
                state == NONE -> if (STATE_UPDATER.compareAndSet(
                        this,  NONE, PENDING
                    )
                ) return
                else -> {
                    val replacement = NONE
                    // The CAS makes sure only one unlock resumes a given continuation.
                    if (STATE_UPDATER.compareAndSet(this, state, replacement)) {
                        val suspender = state as CancellableContinuation<Unit>
                        suspender.resume(Unit)
                        return
                    }
                }
            }
        }
    }

    fun releaseAndCheck(): Boolean {
        val andSet = STATE_UPDATER.getAndSet(this, NONE)!!
        return andSet == PENDING
    }

    companion object {
        private val STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(
            StateFlowSlot::class.java, Any::class.java, "_state"
        )
    }
}
