/*
 * Suspend calls set up, run and reset a password change, while two flows report the outcome and
 * the current change type.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

/** The password change screen's side of ChangePasswordManager. */
interface ChangePasswordContract {
    val resultEvents: Flow<ApiResult>
    val changeType: Flow<PasswordChangeType?>

    suspend fun clearState()

    suspend fun initData(changeChangePasswordType: PasswordChangeType, userID: String)

    suspend fun processChangePassword(currentPassword: String?, newPassword: String?, newRepeatPassword: String?)
}
