package unnamed

import androidx.lifecycle.LiveData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The lock of the current conference: its state, type and password, and the lock events that
 * signalling brings. LockManagerImpl implements it.
 */
interface LockManager {
    fun init(job: Job, lockSignallingManager: LockSignallingManager, initLockData: LockData)
    val lockOwner: String?
    val isLocked: Boolean
    fun observeLocked(): Flow<Boolean>
    fun observeLockType(): Flow<String?>
    fun observePassword(): Flow<String?>
    val password: String?
    val asLiveData: LiveData<LockEvent>
    fun saveLockBundle(lockData: LockData)
    fun getState(): MutableSharedFlow<LockEvent>
}
