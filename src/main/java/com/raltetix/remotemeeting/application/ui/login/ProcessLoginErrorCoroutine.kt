/*
 * Maps a login error code and an optional message to a reaction. Codes are tested in order: the
 * exact value 40124, then the model's pollIntervalMs and shortDelayMs thresholds, then 7, and
 * finally a fallback that copies the message. Each view call does nothing when no view is
 * attached.
 */
package com.raltetix.remotemeeting.application.ui.login

import com.raltetix.remotemeeting.application.R
import kotlinx.coroutines.CompletableDeferred

class ProcessLoginErrorCoroutine(
    private val errorCode: Int,
    private val message: String?,
    private val model: LoginViewModel
) {
    suspend operator fun invoke() {
        // For 40124, a dialog with the current user id appears only when a message exists.
        if (errorCode == 40124) {
            if (message != null) {
                model.view?.showDialog(model.userManager.userId, message)
            }
        } else {
            if (errorCode >= model.pollIntervalMs) {
                val resId = model.getErrorResId(errorCode)
                // A resource id of -1 means there is no mapped text, so nothing is shown.
                if (resId != -1) {
                    model.view?.showMessage(resId)
                }
            } else if (errorCode >= model.shortDelayMs) {
                if (errorCode == 104) {
                    model.view?.onShowError(message)
                } else if (errorCode == 105) {
                    model.view?.onItemSelected(R.string.login_fail_limit, message ?: "")
                } else {
                    // Codes in this band other than 104 and 105 reset both tokens before the error
                    // is shown, by resource id when the message is null.
                    model.userManager.setAccessToken("")
                    model.userManager.setRefreshToken("")
                    if (message == null) {
                        model.view?.onTabSelected(model.getErrorMessageResId(errorCode))
                    } else {
                        model.view?.onSearch(message)
                    }
                }
            } else if (errorCode == 7) {
                val confirmed = model.confirmNetworkDialog()
                if (!confirmed) {
                    model.view?.showTitleRes(R.string.alert_view_network_error_message)
                } else {
                    // After the network dialog is accepted, login is retried through Google when
                    // SSO is active, and with saved credentials otherwise.
                    val loginSuccess = if (model.ssoManager.isActive) {
                        model.processGoogleLogin()
                    } else {
                        // The deferred is set before loginWithSavedCredentials so that its result
                        // can be awaited. A null loginResult counts as failure.
                        model.setLoginDeferred(CompletableDeferred())
                        model.loginWithSavedCredentials()
                        model.loginResult?.await() ?: false
                    }
                    if (loginSuccess) {
                        model.setViewProgress()
                    }
                }
            } else {
                if (message != null) {
                    model.view?.onCopy(message)
                }
            }
        }
    }
}
