/*
 * Runnable that, when run, resumes the continuation with Unit on the current thread, skipping
 * another dispatch through dispatcher.
 */
package unnamed

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CancellableContinuation
private class DispatchedResume(private val dispatcher: CoroutineDispatcher, private val continuation: CancellableContinuation<Unit>) : Runnable {
    override fun run() = with(continuation) { dispatcher.resumeUndispatched(Unit) }
}
