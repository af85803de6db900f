/*
 * Runs the reset-password check only when a non-null value arrives.
 */
package com.raltetix.remotemeeting.application.ui.login

suspend fun LoginViewModel.onFindPassWord(findPw: String?) {
    if (findPw != null) {
        checkResetPassword(findPw)
    }
}
