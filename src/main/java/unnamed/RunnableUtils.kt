/*
 * Wraps a no-argument lambda in a Runnable whose run invokes that lambda on every call.
 */
package unnamed

fun (() -> Unit).toRunnable(): Runnable = Runnable { invoke() }
