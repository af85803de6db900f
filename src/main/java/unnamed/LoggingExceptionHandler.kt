/*
 * Coroutine exception handler that writes the current thread name, whether the failing context is
 * still active, and the exception message to standard error, then prints the stack trace.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.isActive

/**
 * The key comes from the caller; passing CoroutineExceptionHandler.Key, as MqttMessageClient does,
 * lets coroutines find this element as their handler.
 */
class LoggingExceptionHandler(key: CoroutineExceptionHandler.Key) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        StringBuilder().apply {
            append(Thread.currentThread().name)
            append("::Coroutine Exception: isActive(")
            append(context.isActive)
            append("), ")
            append(exception.message)
        }.also { System.err.println(it) }
        exception.printStackTrace()
    }
}
