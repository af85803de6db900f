package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The Main dispatcher that MainDispatcherFallbackKt hands out when no module provides one, or the
 * one found failed to start: each dispatch throws, with the failure as its cause.
 */
internal class MissingMainDispatcher(
    private val cause: Throwable?,
    private val errorHint: String? = null
) : MainCoroutineDispatcher() {
    override val immediate: MainCoroutineDispatcher
        get() = this

    override fun dispatch(context: CoroutineContext, block: Runnable): Nothing = missing()

    private fun missing(): Nothing {
        if (cause == null) missingMainDispatcherError()
        throw IllegalStateException(
            "Module with the Main dispatcher had failed to initialize" + (errorHint?.let { ". $it" } ?: ""),
            cause
        )
    }
}
