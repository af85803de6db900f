/*
 * Validates a password change and reports the outcome as ApiResult events on a shared flow.
 * initData must run first, because it sets the change type that picks the repository call and the
 * lateinit userID. processChangePassword checks its inputs in order, then calls login for INIT or
 * changePassword for EXPIRE_TIME.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class ChangePasswordManager(
    private val changePasswordRepository: AccountRepository
) : ChangePasswordContract {

    /**
     * With no replay or buffer, emit suspends until every current collector takes the value, and a
     * value emitted while nobody collects is dropped.
     */
    private val resultEventChannel = MutableSharedFlow<ApiResult>()
    override val resultEvents: Flow<ApiResult> get() = resultEventChannel

    private val changeTypeState = MutableStateFlow<PasswordChangeType?>( null )
    override val changeType: Flow<PasswordChangeType?> get() = changeTypeState

    /**
     * Reading this before initData throws UninitializedPropertyAccessException.
     */
    lateinit var userID: String

    override suspend fun clearState() { resultEventChannel.emit( ApiResult.Idle ) }

    override suspend fun initData(
        changeChangePasswordType: PasswordChangeType,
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
        // A null or empty new password stops here with ServerError, before any repository call.
        if( newPassword.isNullOrEmpty() || newRepeatPassword.isNullOrEmpty() ) {
            resultEventChannel.emit( ApiResult.Error.ServerError )
            return
        }

        // A current password is required only for EXPIRE_TIME, so INIT accepts an empty one.
        if( changeTypeState.value == PasswordChangeType.EXPIRE_TIME  && currentPassword.isNullOrEmpty() ) {
            resultEventChannel.emit( ApiResult.Error.ServerError )
            return
        }

        if( newPassword != newRepeatPassword ) {
            resultEventChannel.emit( ApiResult.Error.UnknownError )
            return
        }

        // If the change type is still null because initData never ran, the method returns without
        // emitting anything.
        val request : ChangePasswordResult =  when ( changeTypeState.value ) {
            PasswordChangeType.INIT -> changePasswordRepository.login(userID, newPassword)
            PasswordChangeType.EXPIRE_TIME -> changePasswordRepository.changePassword(userID, currentPassword ?: "", newPassword)
            else -> return
        }

        when (request) {
            is ChangePasswordResult.Failure -> {
                resultEventChannel.emit(ApiResult.Error.NetworkError( request.detail) )
            }
            is ChangePasswordResult.Error -> {
                resultEventChannel.emit(ApiResult.Error.SendLimitError( request.detail) )
            }
            is ChangePasswordResult.Success -> {
                resultEventChannel.emit(ApiResult.Loading)
            }
        }
    }
}
