/*
 * Job with explicit finish and cancel-with-cause operations, each returning a Boolean.
 */
package unnamed

import kotlinx.coroutines.Job

interface JobHandle : Job {
    fun finish(): Boolean

    fun cancelWith(exception: Throwable): Boolean

}
