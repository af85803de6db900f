/*
 * Shows the conference-lock notice on the attached view, if any.
 */
package com.raltetix.remotemeeting.application.ui.login

import com.raltetix.remotemeeting.application.R

fun LoginViewModel.startConferenceLockNotice() {
    view?.showTitleRes(R.string.conference_lock_notifycation)
}
