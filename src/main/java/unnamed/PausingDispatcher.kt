/*
 * A coroutine dispatcher that runs a block in place only when Dispatchers.Main.immediate needs no
 * dispatch and sessionGate reports it can run. Otherwise the block is passed to
 * sessionGate.dispatchAndEnqueue. The suppression gives access to the internal DispatchQueue.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.lifecycle.DispatchQueue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

internal class PausingDispatcher : CoroutineDispatcher() {

    // 게이트
    @JvmField
    val sessionGate = DispatchQueue()

    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // 디스패쳐 필요한지 우선 체크
        if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            return true
        }

        // 게이트가 닫혀있을경우
        return !sessionGate.canRun()
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        sessionGate.dispatchAndEnqueue(context, block)
    }
}
