/*
 * Tests the package's own coroutine helpers (scopeFor, launch, withContext, cancelScope and
 * isActive) against the behaviour of kotlinx.coroutines: lazy start, dispatcher switching, and
 * cancelling a scope with and without a Job.
 */
package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The coroutine builders of `unnamed` (launch, withContext, scopeFor, cancelScope, isActive), which
 * the app's files in the package call without an import, run on the library's coroutine machinery.
 */
class CoroutineBuildersTest {

    @Test
    fun lazyLaunchRunsItsBlockOnlyWhenJoined() = runBlocking {
        var ran = false
        // With LAZY start the block does not run until join starts it.
        val job = scopeFor(Dispatchers.Default).launch(start = CoroutineStart.LAZY) { ran = true }
        assertFalse(ran)
        job.join()
        assertTrue(ran)
    }

    @Test
    fun withContextDispatchesToANewDispatcherAndStaysForANewName() = runBlocking {
        val caller = Thread.currentThread()
        // A new dispatcher moves the block to a different thread from the runBlocking caller.
        assertNotSame(caller, withContext(Dispatchers.Default) { Thread.currentThread() })
        // A context that adds only a name keeps the caller's dispatcher, so the block stays on the
        // same thread.
        val (thread, name) = withContext(CoroutineName("renamed")) {
            Thread.currentThread() to coroutineContext[CoroutineName]?.name
        }
        assertSame(caller, thread)
        assertEquals("renamed", name)
    }

    @Test
    fun cancelScopeCancelsTheJobAndRefusesAScopeWithoutOne() {
        val scope = scopeFor(Dispatchers.Default)
        cancelScope(scope)
        assertFalse(scope.isActive)
        // A scope without a Job counts as active, but cancelScope refuses it with
        // IllegalStateException.
        val noJob = object : CoroutineScope {
            override val coroutineContext = EmptyCoroutineContext
        }
        assertTrue(noJob.isActive)
        assertThrows(IllegalStateException::class.java) { cancelScope(noJob) }
    }
}
