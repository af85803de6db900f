/*
 * Declares one suspending check that answers true, false or null.
 */
package unnamed

interface ConditionChecker {
    suspend fun check(): Boolean?
}
