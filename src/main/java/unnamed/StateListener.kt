/*
 * Callback that receives each StateEvent through one onEvent method.
 */
package unnamed

interface StateListener {
    fun onEvent(event: StateEvent)
}
