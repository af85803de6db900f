/*
 * Retrying login goes straight to pending-conference handling.
 */
package com.raltetix.remotemeeting.application.ui.login

fun LoginViewModel.requestLoginRetry() {
    handlePendingConference()
}
