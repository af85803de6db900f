package unnamed

/**
 * Both calls suspend, so they must be invoked from a coroutine.
 */
interface AccountRepository {
    suspend fun login(userID: String, password: String): AccountResult

    suspend fun changePassword(
        userID: String,
        currentPassword: String,
        password: String
    ): AccountResult
}
