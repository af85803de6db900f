/*
 * Counts references starting at one and runs the release callback when the count drops to zero.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class RefCounted(releaseCallback: Runnable) {
    private val refCount = AtomicInteger(/* initialValue= */ 1)
    private val releaseCallback: Runnable

    fun release() {
        val updated = refCount.decrementAndGet()
        check(updated >= 0) { "release() called on an object with refcount < 1" }
        if (updated == 0) {
            releaseCallback.run()
        }
    }

    fun retain() {
        val updated = refCount.incrementAndGet()
        // A result below 2 means the count was already 0, meaning the object was released, so
        // retain fails.
        check(updated >= 2) { "retain() called on an object with refcount < 1" }
    }

    init {
        this.releaseCallback = releaseCallback
    }
}
