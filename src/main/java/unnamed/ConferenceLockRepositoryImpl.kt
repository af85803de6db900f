/*
 * Keeps a conference's lock state in three state flows, which can be read as current values or
 * observed as flows. acquireLock writes all three from server lock data, then maps that data to a
 * LockEvent. releaseLock only replaces the lock type value.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData
import kotlinx.coroutines.flow.MutableStateFlow

class ConferenceLockRepositoryImpl : ConferenceLockRepository {
  private val lockedState: MutableStateFlow<Boolean> = MutableStateFlow(false)
  private val lockOwner: MutableStateFlow<String?> = MutableStateFlow(null)
  private val lockStatus: MutableStateFlow<String?> = MutableStateFlow(null)

  override fun isLocked(): Boolean = lockedState.value
  override fun getLockToken(): String? = lockStatus.value
  override fun getLockType(): String? = lockOwner.value

  override suspend fun acquireLock(lockData: LockData): LockEvent {
    lockedState.emit(lockData.isLocked)
    // getLockType returns lockData.lockType while locked and null once unlocked; getLockToken the password.
    lockOwner.emit(if (lockData.isLocked) lockData.lockType else null)
    lockStatus.emit(lockData.password)

    // Order matters: a password change wins even when unlocked, and unlocked wins over any lock
    // type. A locked state whose type is neither block-access nor password also gives OnUnlocked.
    return when {
      lockData.passwordChanged == true -> LockEvent.OnChangedPassword
      !lockData.isLocked -> LockEvent.OnUnlocked
      AuthTypes.isBlockAccess(lockData.lockType) -> LockEvent.OnBlockAccessLocked
      AuthTypes.isPassword(lockData.lockType) -> LockEvent.OnPasswordLocked
      else -> LockEvent.OnUnlocked
    }
  }

  override suspend fun releaseLock(lockType: String?) {
    lockOwner.emit(lockType)
  }

  /**
   * These are handed out as mutable flows, so callers can also write the state directly without
   * going through acquireLock.
   */
  override fun getLockedState(): MutableStateFlow<Boolean> = lockedState
  override fun getLockOwner(): MutableStateFlow<String?> = lockOwner
  override fun getLockStatus(): MutableStateFlow<String?> = lockStatus
}
