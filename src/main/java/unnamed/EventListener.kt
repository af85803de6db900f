/*
 * Defines one callback that receives an event type name together with a string payload.
 */
package unnamed

interface EventListener {
    fun onEvent(eventType: String, payload: String)
}
