/*
 * Declares access to a conference lock. Type, token and locked flag are read directly, owner,
 * status and locked state come as flows, and acquiring and releasing the lock suspend.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData
import kotlinx.coroutines.flow.Flow

interface ConferenceLockRepository {

    fun getLockType(): String?

    fun getLockedState(): Flow<Boolean>

    fun getLockOwner(): Flow<String?>

    fun getLockStatus(): Flow<String?>

    fun isLocked(): Boolean

    fun getLockToken(): String?

    suspend fun acquireLock(lockData: LockData): LockEvent

    suspend fun releaseLock(lockType: String?)
}
