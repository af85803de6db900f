/*
 * Keeps conference lock state in a repository and republishes signalling updates as lock events.
 * init must run first: it stores the initial lock data and starts collecting status changes. Each
 * change is written to the repository, and the resulting event is emitted on a shared flow that
 * callers read directly or as LiveData. Reads such as isLocked and the observe methods go straight
 * to the repository without caching.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class LockManagerImpl(
        private val lockRepository: ConferenceLockRepository
) : LockManager {

    /**
     * Set only by init; calling saveLockBundle before init fails because this lateinit field is
     * still unset.
     */
    private lateinit var job: Job
    private lateinit var lockSignallingManager: LockSignallingManager

    /**
     * With the default zero replay, an event emitted while nothing collects is not kept for later
     * collectors.
     */
    private val stateFlow = MutableSharedFlow<LockEvent>()

    override fun init(job: Job, lockSignallingManager: LockSignallingManager, initLockData: LockData) {
        this.job = job
        this.lockSignallingManager = lockSignallingManager

        // Coroutines launched here become children of job, so cancelling that job stops both the
        // initial store and the status collection.
        val scope = CoroutineScope(job)

        // Runs in its own coroutine, so it is not ordered against the collection started below.
        scope.launch {
            lockRepository.acquireLock(initLockData)
        }

        // Every status change from signalling is stored and its result is published to the state flow.
        scope.launch {
            lockSignallingManager.statusChangedFlow()
                    .collect {
                        getState().emit(lockRepository.acquireLock(LockData(it.isLocked, it.lockType, it.password, it.isPasswordChanged)))
                    }
        }
    }

    override val lockOwner: String?
        get() = lockRepository.getLockType()
    override val isLocked: Boolean
        get() = lockRepository.isLocked()

    override fun observeLocked(): Flow<Boolean> {
        return lockRepository.getLockedState()
    }

    override fun observeLockType(): Flow<String?> {
        return lockRepository.getLockOwner()
    }

    override fun observePassword(): Flow<String?> {
        return lockRepository.getLockStatus()
    }

    override val password: String?
        get() = lockRepository.getLockToken()

    /**
     * Each access builds a new LiveData over the same shared flow.
     */
    override val asLiveData: LiveData<LockEvent>
        get() = getState().asLiveData()

    override fun saveLockBundle(lockData: LockData) {
        // A fresh scope over the same job is made per call; if that job is already cancelled, the
        // store does not run.
        CoroutineScope(job).launch { lockRepository.acquireLock(lockData) }
    }

    /**
     * Returns the mutable flow itself, so callers can emit events as well as collect them.
     */
    override fun getState(): MutableSharedFlow<LockEvent> {
        return stateFlow
    }
}
