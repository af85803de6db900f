/*
 * Maps the API's result types onto the two-factor code results. An OnSuccess result becomes
 * Success. OnFail becomes Error or Failure, depending on its code. ErrorResult keeps only its
 * message. Any other type becomes Failure with no message.
 */
package unnamed

import javax.inject.Inject

class TwoFactorAuthRepositoryImpl @Inject constructor(
    private val retrofitManager: RemoteMeetingApi
) : TwoFactorAuthRepository {
    /**
     * The code is regenerated through retrofitManager.logout, and its response is then mapped on
     * error code.
     */
    override suspend fun regenerateTwoFactorAuthCode(token: String): RegenerateCodeResult {
        val response = retrofitManager.logout(token)
        return when (response) {
            is OnSuccess -> RegenerateCodeResult.Success
            is OnFail -> {
                // Codes below 10000 drop the server's details: errCode 500 becomes Failure(""),
                // while 10001 becomes Error(10001, errMessage).
                if(response.errCode < 10000) {
                    RegenerateCodeResult.Failure("")
                } else {
                    RegenerateCodeResult.Error(
                        response.errCode,
                        response.errMessage
                    )
                }
            }
            is ErrorResult -> RegenerateCodeResult.Failure(response.message)
            else -> {
                // Covers response types other than the three named above.
                RegenerateCodeResult.Failure("")
            }
        }
    }

    override suspend fun sendTwoFactorAuthCode(token: String, code: String): SendCodeResult {
        // On success the result carries JSON text built from returnCode, quoted as a string,
        // and returnData inserted as is.
        return when (val response = retrofitManager.exchangeAuthCode(token, code)) {
            is OnSuccess -> SendCodeResult.Success(
                response.returnCode,
                """
                    {
                        "returnCode": "${response.returnCode}",
                        "returnData": ${response.data}
                    }
                """.trimIndent()
            )
            is OnFail -> {
                // Unlike regeneration, every OnFail keeps its code and message, with no threshold.
                SendCodeResult.Error(response.errCode, response.errMessage)
            }
            is ErrorResult -> SendCodeResult.Failure(response.message)
            else -> {
                SendCodeResult.Failure("")
            }
        }
    }
}
