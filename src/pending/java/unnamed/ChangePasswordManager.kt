package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ChangePasswordManager(
    private val changePasswordRepository: AccountRepository
) : ChangePasswordContract {

    /**
     * No replay: an event emitted while nothing collects is dropped, not queued.
     */
    private val resultEventChannel = MutableSharedFlow<ApiResult>()
    override val resultEvents: Flow<ApiResult> get() = resultEventChannel

    private val changeTypeState = MutableStateFlow<ChangeType?>( null )
    override val changeType: Flow<ChangeType?> get() = changeTypeState

    /**
     * Set by initData; calling processChangePassword before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var userID: String

    override suspend fun clearState() { resultEventChannel.emit( ApiResult.Idle ) }

    override suspend fun initData(
        changeChangePasswordType: ChangeType,
        userID: String
    ) {
        changeTypeState.emit( changeChangePasswordType )
        this.userID = userID
    }

    override suspend fun processChangePassword(
        currentPassword: String?,
        newPassword: String?,
        newRepeatPassword: String?
    ) {
        // Both new-password fields must be non-empty; otherwise ServerError is emitted and the
        // repository is never called.
        if( newPassword.isNullOrEmpty() || newRepeatPassword.isNullOrEmpty() ) {
            resultEventChannel.emit( ApiResult.Error.ServerError )
            return
        }

        // A current password is required only for EXPIRE_TIME changes.
        if( changeTypeState.value == ChangeType.EXPIRE_TIME  && currentPassword.isNullOrEmpty() ) {
            resultEventChannel.emit( ApiResult.Error.ServerError )
            return
        }

        // Mismatched new passwords are reported as UnknownError.
        if( newPassword != newRepeatPassword ) {
            resultEventChannel.emit( ApiResult.Error.UnknownError )
            return
        }

        // If no change type was set, this returns without emitting any event.
        val request : PasswordResult =  when ( changeTypeState.value ) {
            ChangeType.INIT -> changePasswordRepository.login( userId = userID, newPassword = newPassword )
            ChangeType.EXPIRE_TIME -> changePasswordRepository.changePassword( userId = userID, currentPassword = currentPassword ?: "", newPassword = newPassword )
            else -> return
        }

        when (request) {
            is PasswordResult.Failure -> {
                resultEventChannel.emit(ApiResult.Error.NetworkError( request.detail) )
            }
            is PasswordResult.Rejected -> {
                resultEventChannel.emit(ApiResult.Error.SendLimitError( request.detail) )
            }
            is PasswordResult.Success -> {
                // Success is reported as Loading, not as a separate success result.
                resultEventChannel.emit(ApiResult.Loading)
            }
        }
    }
}
