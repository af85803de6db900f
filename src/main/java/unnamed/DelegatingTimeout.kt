/*
 * Passes every Timeout call through to a replaceable delegate and keeps no timeout state of its
 * own. withDelegate swaps the target in place, so one wrapper can be pointed at different timeouts
 * over time.
 */
package unnamed


import okio.Timeout
import java.io.IOException
import java.util.concurrent.TimeUnit

open class DelegatingTimeout (/** The [Timeout] instance to delegate to.  */
@get:JvmName("delegate")
var delegate: Timeout
) : Timeout() {

    /**
     * Returns this wrapper, not the new delegate, so further calls keep forwarding to whatever
     * delegate is set later.
     */
    fun withDelegate(delegate: Timeout): DelegatingTimeout {
        this.delegate = delegate
        return this
    }

    override fun clearDeadline(): Timeout {
        return delegate.clearDeadline()
    }

    override fun clearTimeout(): Timeout {
        return delegate.clearTimeout()
    }

    override fun deadlineNanoTime(): Long {
        return delegate.deadlineNanoTime()
    }

    /**
     * The setters return the delegate's own result, so a fluent chain continues on the delegate
     * rather than on this wrapper.
     */
    override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout {
        return delegate.deadlineNanoTime(deadlineNanoTime)
    }

    override fun hasDeadline(): Boolean {
        return delegate.hasDeadline()
    }

    @Throws(IOException::class)
    override fun throwIfReached() {
        delegate.throwIfReached()
    }

    override fun timeout(timeout: Long, unit: TimeUnit): Timeout {
        return delegate.timeout(timeout, unit)
    }

    override fun timeoutNanos(): Long {
        return delegate.timeoutNanos()
    }
}
