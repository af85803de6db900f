package unnamed

class ChangePasswordRepositoryImpl(private val retrofitManager: RemoteMeetingApi) : AccountRepository {
    override suspend fun changePassword(userID: String, currentPassword: String, password: String): ChangePasswordResult? {

        when (val apiResult : ApiResult<BaseVo?> = retrofitManager.changePassword(userID, currentPassword, password)) {
            is OnFail -> {
                return when (apiResult.errorCode) {
                    // Code 40132 alone becomes Error rather than Failure. Both results carry the
                    // server message with the code appended.
                    40132 -> {
                        ChangePasswordResult.Error(apiResult.errorMessage + "\n [Code : " + apiResult.errorCode + "]")
                    }

                    else -> {
                        ChangePasswordResult.Failure(apiResult.errorMessage + "\n [Code : " + apiResult.errorCode + "]")
                    }
                }
            }

            is OnSuccess<BaseVo?> -> {
                return ChangePasswordResult.Success
            }

            else -> {}
        }

        // Reached only when the result is neither OnFail nor OnSuccess. The message is then empty.
        return ChangePasswordResult.Failure("")
    }

    override suspend fun changeInitPassword(userID: String, password: String): ChangePasswordResult? {

        when (val apiResult : ApiResult<BaseVo?> = retrofitManager.login(userID, password)) {
            is OnFail -> {
                // No error code is singled out here. Every failure becomes Failure.
                return ChangePasswordResult.Failure(apiResult.errorMessage + "\n [Code : " + apiResult.errorCode + "]")
            }

            is OnSuccess<BaseVo?> -> {
                return ChangePasswordResult.Success
            }

            else -> {}
        }

        return ChangePasswordResult.Failure("")
    }
}
