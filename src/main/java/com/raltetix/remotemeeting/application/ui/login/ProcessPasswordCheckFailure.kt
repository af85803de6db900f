/*
 * Closes the view's dialog; nothing happens when no view is attached.
 */
package com.raltetix.remotemeeting.application.ui.login

fun LoginViewModel.onPasswordCheckSuccess() {
    view?.onDismissDialog()
}
