package unnamed

import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.LockData

class ConferenceLockRepositoryImpl : LockManager2 {
  private val lockedState: MutableValue<Boolean> = mutableValueOf(false)
  private val lockOwner: MutableValue<String?> = mutableValueOf(null)
  private val lockStatus: MutableValue<String?> = mutableValueOf(null)

  override fun isLocked(): Boolean = lockedState.value
  override fun getLockToken(): String? = lockOwner.value
  override fun getLockType(): String? = lockStatus.value

  override suspend fun updateConferenceLock(lockData: LockData): LockEvent {
    lockedState.emit(lockData.isLocked)
    // getLockToken returns lockData.lockType while locked and null once unlocked.
    lockOwner.emit(if (lockData.isLocked) lockData.lockType else null)
    lockStatus.emit(lockData.password)

    // Order matters: a password change wins over every lock state, and an unlocked conference
    // skips the type checks. An unrecognised lock type also reports OnUnlocked.
    return when {
      lockData.passwordChanged == true -> LockEvent.OnChangedPassword
      !lockData.isLocked -> LockEvent.OnUnlocked
      AuthTypes.isBlockAccess(lockData.lockType) -> LockEvent.OnBlockAccessLocked
      AuthTypes.isPassword(lockData.lockType) -> LockEvent.OnPasswordLocked
      else -> LockEvent.OnUnlocked
    }
  }

  override suspend fun releaseLock(lockType: String?) {
    // Only the stored lock type changes here. The locked flag and lock status stay as they are.
    lockOwner.emit(lockType)
  }

  override fun getLockedState(): MutableValue<Boolean> = lockedState
  override fun getLockOwner(): MutableValue<String?> = lockOwner
  override fun getLockStatus(): MutableValue<String?> = lockStatus
}
