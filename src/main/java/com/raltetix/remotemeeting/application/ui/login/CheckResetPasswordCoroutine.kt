/*
 * Shows the password-reset mail message on the attached view, then posts a one-shot Event(true) to
 * accessCodeDialogLiveData.
 */
package com.raltetix.remotemeeting.application.ui.login

import com.raltetix.remotemeeting.application.R
import unnamed.Event

class CheckResetPasswordCoroutine(private val model: LoginViewModel) {
    suspend operator fun invoke() {
        model.view?.showMessage(R.string.findPassword_send_mail)
        model.accessCodeDialogLiveData.setValue(Event(true))
    }
}
