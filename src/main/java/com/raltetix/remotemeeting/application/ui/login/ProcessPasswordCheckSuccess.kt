/*
 * Refreshes the view; nothing happens when no view is attached.
 */
package com.raltetix.remotemeeting.application.ui.login

fun LoginViewModel.onPasswordCheckFailure() {
    view?.onRefresh()
}
