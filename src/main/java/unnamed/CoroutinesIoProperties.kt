/*
 * Holds the name of the system property for coroutine IO parallelism.
 */
package unnamed

object CoroutinesIoProperties {
    const val PARALLELISM_PROPERTY_NAME = "kotlinx.coroutines.io.parallelism"
}
