/*
 * Handler that resumes its continuation with Unit for any cause, whether null or an exception.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class ResumeUnitHandler(private val continuation: Continuation<Unit>) : SharingCoroutineScope() {
    override fun invoke(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
