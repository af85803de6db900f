/*
 * Executor and collection helpers: turning on remove-on-cancel for a ScheduledThreadPoolExecutor
 * through a method looked up once by reflection, identity sets, copy-on-write lists and a lock
 * wrapper.
 */
package unnamed

import java.lang.reflect.Method
import java.util.Collections
import java.util.IdentityHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.locks.ReentrantLock

/**
 * Returns true only for a ScheduledThreadPoolExecutor when the reflective call succeeds; a missing
 * method or any thrown error gives false.
 */
internal fun enableRemoveOnCancelPolicy(executor: Executor): Boolean =
        try {
            val scheduledExecutor = (executor as? ScheduledThreadPoolExecutor)
                ?: return false

            val method = removeOnCancelPolicyMethod
                ?: return false

            method.invoke(scheduledExecutor, true)

            true
        } catch (e: Throwable) {
            false
        }

// Looked up reflectively; null when the method cannot be found
private val removeOnCancelPolicyMethod: Method? =
        try {
            ScheduledThreadPoolExecutor::class.java
                .getMethod("setRemoveOnCancelPolicy", Boolean::class.java)
        } catch (e: Throwable) {
            null
        }

/**
 * Elements compare by reference, so equal but distinct objects are both kept.
 */
internal fun <E> newIdentitySet(expectedSize: Int): MutableSet<E> =
        Collections.newSetFromMap(IdentityHashMap<E, Boolean>(expectedSize))

internal fun <E> newCopyOnWriteList(): MutableList<E> = CopyOnWriteArrayList<E>()

@Suppress("NOTHING_TO_INLINE")
internal inline fun initialize() {}

/**
 * The finally block unlocks even when action throws.
 */
internal inline fun <T> ReentrantLock.withLock(action: () -> T): T {
    lock()
    try {
        return action()
    } finally {
        unlock()
    }
}
