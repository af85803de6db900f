package unnamed

/**
 * Both calls suspend, so they must be invoked from a coroutine.
 */
interface AccountRepository {
    suspend fun login(userID: String, password: String): ChangePasswordResult

    suspend fun changePassword(
        userID: String,
        currentPassword: String,
        password: String
    ): ChangePasswordResult
}

/** A password change's outcome: Error is the server refusing the current password (40132). */
sealed class ChangePasswordResult {
    object Success : ChangePasswordResult()
    data class Failure(val detail: String) : ChangePasswordResult()
    data class Error(val detail: String) : ChangePasswordResult()
}
