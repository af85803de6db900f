/*
 * Maps remote account API results into ChangePasswordResult values for a password change and a
 * login, each a single suspend call to RemoteMeetingApi. OnSuccess becomes Success and OnFail
 * becomes an Error or Failure whose text carries the error code. Any other ApiCallResult falls
 * through to an empty Failure.
 */
package unnamed

class ChangePasswordRepositoryImpl(private val retrofitManager: RemoteMeetingApi) : AccountRepository {
    override suspend fun changePassword(userID: String, currentPassword: String, password: String): ChangePasswordResult {

        when (val apiResult : ApiCallResult = retrofitManager.changePassword(userID, currentPassword, password)) {
            is OnFail -> {
                return when (apiResult.errCode) {
                    // Only this error code yields Error rather than Failure; both get the same
                    // text, e.g. "Bad input\n [Code : 40132]".
                    40132 -> {
                        ChangePasswordResult.Error(apiResult.errMessage + "\n [Code : " + apiResult.errCode + "]")
                    }

                    else -> {
                        ChangePasswordResult.Failure(apiResult.errMessage + "\n [Code : " + apiResult.errCode + "]")
                    }
                }
            }

            is OnSuccess -> {
                return ChangePasswordResult.Success
            }

            else -> {}
        }

        // Reached only when the result is neither OnFail nor OnSuccess.
        return ChangePasswordResult.Failure("")
    }

    override suspend fun login(userID: String, password: String): ChangePasswordResult {

        when (val apiResult : ApiCallResult = retrofitManager.login(userID, password)) {
            is OnFail -> {
                // Unlike changePassword, login never yields Error; every failure code becomes
                // Failure.
                return ChangePasswordResult.Failure(apiResult.errMessage + "\n [Code : " + apiResult.errCode + "]")
            }

            is OnSuccess -> {
                return ChangePasswordResult.Success
            }

            else -> {}
        }

        return ChangePasswordResult.Failure("")
    }
}
