/*
 * Marks a type that exposes the coroutine context it wraps.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

interface Delegating {
    public val delegate: CoroutineContext
}
