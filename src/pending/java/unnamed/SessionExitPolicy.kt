package unnamed

import kotlin.coroutines.CoroutineContext

internal class SessionExitPolicy : TaskDispatcher() {

    // 게이트
    @JvmField
    val sessionGate = SessionGate()

    /**
     * Dispatch is needed when the shared dispatcher needs it or when the gate is closed; blocks
     * run inline only when neither holds.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // 디스패쳐 필요한지 우선 체크
        if (ServiceLocator.instance.dispatcher.isDispatchNeeded(context)) {
            return true
        }

        // 게이트가 닫혀있을경우
        return !sessionGate.isOpen()
    }

    /**
     * Every dispatched block goes into the gate's queue rather than running directly.
     */
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        sessionGate.enqueue(context, block)
    }
}
