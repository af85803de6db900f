/*
 * Declares an internal LockFreeQueue of coroutine scheduler tasks, suppressing visibility errors
 * to reach library internals.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

internal class GlobalQueue : LockFreeQueue<kotlinx.coroutines.scheduling.Task>(false)
