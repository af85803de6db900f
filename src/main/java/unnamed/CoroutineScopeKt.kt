/*
 * Helpers for building, inspecting and cancelling coroutine scopes. They use the internal
 * kotlinx.coroutines classes ContextScope and ScopeCoroutine, reached by suppressing visibility
 * checks. Scopes come from createScope, scopeFor or plusContext. Cancellation goes through
 * cancelScope, which needs a Job in the scope's context.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.intrinsics.startUndispatchedOrReturn
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.ContextScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A SupervisorJob keeps one failing child from cancelling its siblings; work runs on the Default
 * dispatcher.
 */
fun createScope(): CoroutineScope =
    ContextScope(SupervisorJob() + Dispatchers.Default)

/**
 * A scope whose context has no Job counts as active.
 */
val CoroutineScope.isActive: Boolean
  get() = coroutineContext[Job]?.isActive ?: true

// Adds a fresh Job only when the context does not already carry one.
fun scopeFor(context: CoroutineContext): CoroutineScope =
    ContextScope(if (context[Job] != null) context else context + Job())

fun cancelWithMessage(
    scope: CoroutineScope,
    message: String,
    cause: Throwable? = null
) {
  // Throws just like cancelScope when the scope has no Job.
  cancelScope(
      scope,
      CancellationException(
          message,
          cause
      )
  )
}

suspend inline fun getCoroutineContext(): CoroutineContext =
  kotlin.coroutines.coroutineContext

fun cancelChildren(scope: CoroutineScope) {
  // Cancels only the children; the scope's own Job stays active and can start new work.
  scope.coroutineContext.cancelChildren()
}

fun touch(scope: CoroutineScope) {}

fun cancelScope(scope: CoroutineScope, cause: CancellationException? = null) {
  // error throws IllegalStateException here.
  val job = scope.coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $scope")
  job.cancel(cause)
}

/**
 * Elements on the right override those with the same key, so passing a Job replaces the scope's
 * job.
 */
fun plusContext(scope: CoroutineScope, context: CoroutineContext): CoroutineScope =
    ContextScope(scope.coroutineContext + context)

// Runs the block in a scope bound to the caller's continuation and returns its result.
suspend fun <R> runScoped(block: suspend CoroutineScope.() -> R): R =
  suspendCoroutineUninterceptedOrReturn { uCont ->
    val coroutine = ScopeCoroutine(uCont.context, uCont)
    // Runs the block undispatched on the current thread; if it finishes without suspending, its
    // result returns directly, otherwise COROUTINE_SUSPENDED is returned.
    coroutine.startUndispatchedOrReturn(coroutine, block)
  }
