/*
 * Declares an abstract base that combines ThrowableConsumer with the coroutines library's internal
 * NotCompleted marker.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

abstract class SharingCoroutineScope : ThrowableConsumer(), kotlinx.coroutines.NotCompleted
