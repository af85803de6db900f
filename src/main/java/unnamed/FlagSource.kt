/*
 * Reports a flag's enabled state now and as flows of its enabled and active states.
 */
package unnamed

interface FlagSource {
    fun isEnabled(): Boolean
    fun enabledFlow(): CollectableFlow<Boolean>
    fun activeFlow(): CollectableFlow<Boolean>
}
