/*
 * Turns cold flows into hot shared or state flows. Each entry point derives a buffer setup from
 * the upstream, creates the mutable flow and launches one coroutine in the scope that collects the
 * upstream into it under the SharingStarted policy. The returned read-only wrapper holds that job.
 * The suspending stateIn instead waits for the first upstream value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.internal.ChannelFlow
import kotlinx.coroutines.flow.NO_VALUE
import kotlinx.coroutines.job

/**
 * The default extra buffer is the default channel capacity minus replay, and it is never negative:
 * with the default of 64, replay 1 gives 63 and replay 100 gives 0.
 */
private fun <T> Flow<T>.configureSharing(replay: Int): SharingConfig<T> {
    var bufferCapacity = replay.coerceAtLeast(Channel.CHANNEL_DEFAULT_CAPACITY) - replay
    // Only a ChannelFlow whose channel operators can be dropped passes on its own capacity,
    // overflow strategy and context; any other flow is shared as is, with SUSPEND and an empty
    // context.
    if (this is ChannelFlow<T>) {
        val upstream = dropChannelOperators()
        if (upstream != null) {
            val capacity = this.capacity
            when {
                // Any capacity other than -2, -3 or 0 becomes the extra buffer regardless of
                // replay, so an upstream buffer(10) gives 10.
                capacity != -2 && capacity != -3 && capacity != 0 -> bufferCapacity = capacity
                onBufferOverflow == BufferOverflow.SUSPEND -> {
                    if (capacity == 0) bufferCapacity = 0
                }
                // a non-suspending overflow strategy keeps one buffer slot when nothing is replayed
                else -> bufferCapacity = if (replay == 0) 1 else 0
            }
            return SharingConfig(upstream, bufferCapacity, onBufferOverflow, context)
        }
    }
    return SharingConfig(this, bufferCapacity, BufferOverflow.SUSPEND, EmptyCoroutineContext)
}

private fun <T> CoroutineScope.launchSharing(
    context: CoroutineContext,
    upstream: Flow<T>,
    shared: MutableSharedFlow<T>,
    started: SharingStarted,
    initialValue: T
): Job {
    // Eagerly is dispatched normally. Any other policy starts undispatched, so it runs in the
    // caller until its first suspension, such as waiting on the subscription count.
    val start: CoroutineStart = when {
        started == SharingStarted.Eagerly -> CoroutineStart.DEFAULT
        else -> CoroutineStart.UNDISPATCHED
    }
    return launch(context, start = start) { // the single coroutine to rule the sharing
        when {
            // Policies are matched by identity against the two library singletons, and any other
            // policy is driven by its command flow.
            started === SharingStarted.Eagerly -> upstream.collect(shared)
            started === SharingStarted.Lazily -> {
                // wait for at least one subscriber
                shared.subscriptionCount.first { it > 0 }
                upstream.collect(shared)
            }
            else -> started
                .command(shared.subscriptionCount)
                .distinctUntilChanged()
                .collectLatest { command ->
                    when (command) {
                        SharingCommand.START -> upstream.collect(shared)

                        SharingCommand.STOP -> Unit
                        SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> when {
                            // NO_VALUE marks a shareIn caller, whose replay cache is cleared;
                            // stateIn instead restores its initial value.
                            initialValue === NO_VALUE -> shared.resetReplayCache()
                            else -> shared.tryEmit(initialValue)
                        }
                    }
                }
        }
    }
}

private fun <T> CoroutineScope.launchSharingDeferred(
    context: CoroutineContext,
    upstream: Flow<T>,
    deferred: CompletableDeferred<StateFlow<T>>,
) {
    launch(context) {
        try {
            // The state flow is created lazily, so its initial value is the first upstream item.
            var state: MutableStateFlow<T>? = null
            upstream.collect { value ->
                val s = state
                when {
                    s != null -> s.value = value
                    else -> {
                        val newState = MutableStateFlow(value)
                        // make sure deferred object is resolved when the first value is emitted
                        deferred.complete(
                            ReadonlyStateFlow(newState, this@launch.coroutineContext.job)
                        )
                        state = newState
                    }
                }
            }
        } catch (e: Throwable) {
            // this StateFlow fails with exception if the upstream flow fails without emitting any values
            deferred.completeExceptionally(e)
            // The exception is rethrown so that the sharing coroutine also fails after the waiting
            // caller has been notified.
            throw e
        }
    }
}

public fun <T> Flow<T>.shareIn(
    scope: CoroutineScope,
    started: SharingStarted,
    replay: Int = 0
): SharedFlow<T> {
    val config = configureSharing(replay)
    val shared = MutableSharedFlow<T>(replay, config.extraBufferCapacity, config.onBufferOverflow)
    @Suppress("UNCHECKED_CAST")
    val job = scope.launchSharing(config.context, config.upstream, shared, started, NO_VALUE as T)
    return ReadonlySharedFlow(shared, job)
}

public fun <T> Flow<T>.stateIn(
    scope: CoroutineScope,
    started: SharingStarted,
    initialValue: T
): StateFlow<T> {
    val config = configureSharing(1) // state flow is always replay = 1
    val state = MutableStateFlow(initialValue)
    val job = scope.launchSharing(config.context, config.upstream, state, started, initialValue)
    return ReadonlyStateFlow(state, job)
}

public suspend fun <T> Flow<T>.stateIn(
    scope: CoroutineScope
): StateFlow<T> {
    val config = configureSharing(1) // state flow is always replay = 1
    val deferred = CompletableDeferred<StateFlow<T>>()
    scope.launchSharingDeferred(config.context, config.upstream, deferred)
    // Suspends until the upstream emits its first value, or rethrows if the upstream fails before
    // emitting one.
    return deferred.await()
}

/**
 * The wrapper hides the mutable type and is tied to no sharing coroutine.
 */
public fun <T> MutableSharedFlow<T>.asSharedFlow(): SharedFlow<T> = ReadonlySharedFlow(this, null)

public fun <T> MutableStateFlow<T>.asStateFlow(): StateFlow<T> = ReadonlyStateFlow(this, null)

public fun <T> SharedFlow<T>.onSubscription(
    action: suspend FlowCollector<T>.() -> Unit
): SharedFlow<T> = SubscribedSharedFlow(this, action)
