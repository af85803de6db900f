package com.raltetix.remotemeeting.application.ui.login.manager

/** What the two-factor dialog shows or does next. */
sealed class TwoFactorAuthEvent {
    /** The code is confirmed; [data] is the login's returnData (its licence state too). */
    data class Success(val data: Any?) : TwoFactorAuthEvent()
    data class LoginRequired(val response: String, val userId: String) : TwoFactorAuthEvent()
    data class Loading(val isLoading: Boolean) : TwoFactorAuthEvent()
    object Clear : TwoFactorAuthEvent()
    object ShowKeyboard : TwoFactorAuthEvent()
    object FocusInput : TwoFactorAuthEvent()

    sealed class Failure : TwoFactorAuthEvent() {
        object InputError : Failure()
        object InputErrorOther : Failure()
        object Timeout : Failure()
        object NetworkError : Failure()
        data class Retry(val userId: String, val response: String) : Failure()
        data class ConnectionFailed(val reason: ConnectionFailReason) : Failure()
    }
}

/** Which call failed to reach the server, so that a retry repeats it. */
enum class ConnectionFailReason { Regenerate, ProcessAuth }
