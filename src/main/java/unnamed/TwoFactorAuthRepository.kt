package unnamed

/**
 * The second login step against the web API: sending the code the user received by mail for the
 * step's token (POST account/login_code), and asking for a new code (POST account/login_code_regenerate).
 */
interface TwoFactorAuthRepository {
    suspend fun regenerateTwoFactorAuthCode(token: String): RegenerateCodeResult

    suspend fun sendTwoFactorAuthCode(token: String, code: String): SendCodeResult
}

sealed class RegenerateCodeResult {
    object Success : RegenerateCodeResult()
    data class Failure(val message: String) : RegenerateCodeResult()
    data class Error(val code: Int, val message: String?) : RegenerateCodeResult()
}

sealed class SendCodeResult {
    /** [response] is the answer as JSON text: returnCode and returnData (the login's data). */
    data class Success(val returnCode: Int, val response: String) : SendCodeResult()
    data class Error(val code: Int, val message: String?) : SendCodeResult()
    data class Failure(val message: String) : SendCodeResult()
}
