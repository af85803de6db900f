/*
 * Contract for a cancellable session that accepts a nullable, no-argument callback.
 */
package unnamed

interface CaptureSession {
    fun setCallback(callback: (() -> Unit)?)
    fun cancel()
}
