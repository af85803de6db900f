/*
 * Builds a Main coroutine dispatcher that falls back to a MissingMainDispatcher placeholder when
 * creation fails, and tests for that placeholder. The opt-in is required because
 * MainDispatcherFactory and MissingMainDispatcher are internal coroutine APIs.
 */
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

private const val FAST_SERVICE_LOADER_PROPERTY_NAME = "kotlinx.coroutines.fast.service.loader"
private val FAST_SERVICE_LOADER_ENABLED = true

internal fun createMissingDispatcher(cause: Throwable? = null, errorHint: String? = null) =
    if (FAST_SERVICE_LOADER_ENABLED) MissingMainDispatcher(cause, errorHint) else {
        if (cause != null) throw cause
        missingMainDispatcherError()
    }

/**
 * Catches any Throwable from createDispatcher and wraps it, with this factory's hint, in a
 * placeholder, so this call returns instead of throwing.
 */
fun MainDispatcherFactory.tryCreateDispatcher(factories: List<MainDispatcherFactory>): MainCoroutineDispatcher {
    return try {
        createDispatcher(factories)
    } catch (e: Throwable) {
        createMissingDispatcher(e, hintOnError())
    }
}

/**
 * True when the dispatcher's immediate variant is a MissingMainDispatcher placeholder.
 */
fun MainCoroutineDispatcher.isMissingDispatcher(): Boolean {
    return immediate is MissingMainDispatcher
}

/**
 * Declared Nothing because it always throws, so it can stand as an expression.
 */
fun missingMainDispatcherError(): Nothing {
    throw IllegalStateException(
        "Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' " +
                "and ensure it has the same version as 'kotlinx-coroutines-core'"
    )
}
