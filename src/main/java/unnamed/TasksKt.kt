package unnamed

import com.google.android.gms.tasks.CancellationTokenSource
import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Creates a [Task] that is complete with the result of [Deferred], or if the deferred fails, fails with its
 * exception, wrapped in a [RuntimeExecutionException] when it is not an [Exception].
 * Cancellation of the deferred cancels the returned task.
 */
fun <T> Deferred<T>.asTask(): Task<T> {
    val cts = CancellationTokenSource()
    // Tying the source to the token means cts.cancel() moves the returned task to the cancelled
    // state, not to a failure.
    val completionSource = TaskCompletionSource<T>(cts.token)

    invokeOnCompletion {
        // This is checked first because a cancelled deferred also has a completion exception,
        // which would otherwise be reported as a task failure.
        if (it is CancellationException) {
            cts.cancel()
        } else {
            // Reading this is valid here because the handler runs only after the deferred has
            // completed.
            val exception = getCompletionExceptionOrNull()
            if (exception == null) {
                completionSource.setResult(getCompleted())
            } else {
                // setException accepts only Exception, so other throwables such as Error are
                // wrapped.
                when (exception) {
                    is Exception -> completionSource.setException(exception)
                    else -> completionSource.setException(RuntimeExecutionException(exception))
                }
            }
        }
    }

    return completionSource.task
}

/**
 * Creates a [Deferred] that is resolved when the [Task] completes,
 * or if the task fails, fails with the same cause as the task.
 */
fun <T> Task<T>.asDeferred(): Deferred<T> = asDeferredImpl(this, null)

/**
 * Creates a [Deferred] that is resolved when the [Task] completes,
 * or if the task fails, fails with the same cause as the task.
 *
 * This function also requires a [CancellationTokenSource] which
 * is cancelled once the [Deferred] completes.
 */
@ExperimentalCoroutinesApi
fun <T> Task<T>.asDeferredWithCancellation(cancellationTokenSource: CancellationTokenSource): Deferred<T> =
    asDeferredImpl(this, cancellationTokenSource)

private fun <T> asDeferredImpl(task: Task<T>, cancellationTokenSource: CancellationTokenSource?): Deferred<T> {
    val deferred = CompletableDeferred<T>()

    // A task that has already finished resolves the deferred at once, without registering a
    // listener.
    if (task.isComplete) {
        // The exception is checked before isCanceled and the result is read last, because reading
        // result from a failed or cancelled task throws.
        if (task.exception == null) {
            if (task.isCanceled) {
                deferred.cancel()
            } else {
                deferred.complete(task.result)
            }
        } else {
            deferred.completeExceptionally(task.exception!!)
        }
    } else {
        // Bridges the given task's completion with the returned Deferred.
        // If the task fails its exception is set as the Deferred's exception.
        task.addOnCompleteListener(DirectExecutor) {
            // The order matches the fast path: failure first, then cancellation, then result.
            when {
                it.exception == null -> if (it.isCanceled) {
                    deferred.cancel()
                } else {
                    deferred.complete(it.result)
                }
                else -> deferred.completeExceptionally(it.exception!!)
            }
        }
    }

    // Once the deferred completes, cancel the token source so that a running Task is stopped.
    cancellationTokenSource?.let { cts ->
        deferred.invokeOnCompletion {
            // This runs when the deferred succeeds or fails as well as when it is cancelled.
            cts.cancel()
        }
    }

    // Delegate all methods _except_ completion
    return object : Deferred<T> by deferred {}
}

/**
 * Await the given [Task] instance or when the calling coroutine is cancelled.
 * Returns the task result or throws, on task failure, the same exception as the task.
 * If the task was cancelled, a [CancellationException] is thrown.
 */
suspend fun <T> Task<T>.await(): T = awaitTaskImpl(this, null)

/**
 * Await the given [Task] instance or when the calling coroutine is cancelled.
 * Returns the task result or throws, on task failure, the same exception as the task.
 * If the task was cancelled, a [CancellationException] is thrown.
 *
 * This function also requires a [CancellationTokenSource] which is cancelled in the event
 * that the coroutine is cancelled.
 */
@ExperimentalCoroutinesApi
suspend fun <T> Task<T>.awaitWithCancellation(cancellationTokenSource: CancellationTokenSource): T =
    awaitTaskImpl(this, cancellationTokenSource)

private suspend fun <T> awaitTaskImpl(task: Task<T>, cancellationTokenSource: CancellationTokenSource?): T {
    // A finished task returns or throws without suspending.
    if (task.isComplete) {
        val e = task.exception
        // The task's own exception is rethrown unchanged, not wrapped.
        if (e != null) throw e
        return if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        } else {
            task.result
        }
    }

    return suspendCancellableCoroutine { cont ->
        task.addOnCompleteListener(DirectExecutor) {
            when {
                it.exception == null -> if (it.isCanceled) {
                    // Cancelling the continuation makes await throw CancellationException in the
                    // caller.
                    cont.cancel()
                } else {
                    cont.resume(it.result)
                }
                else -> cont.resumeWithException(it.exception!!)
            }
        }

        // Only coroutine cancellation cancels the token; normal completion leaves it untouched.
        cancellationTokenSource?.let { cts ->
            // Cancellation of the coroutine makes us cancel the running task.
            cont.invokeOnCancellation {
                cts.cancel()
            }
        }
    }
}
