package unnamed

import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

/**
 * A weak reference that keeps the hash code its referent had when the reference was created.
 */
class HashedWeakReference<T>(referent: T?, q: ReferenceQueue<T?>?) : WeakReference<T?>(referent,q) {

    /**
     * Captured at construction so it stays available after the referent is cleared. A null
     * referent gives 0.
     */
    @JvmField
    val hash: Int = referent?.hashCode() ?: 0

}
