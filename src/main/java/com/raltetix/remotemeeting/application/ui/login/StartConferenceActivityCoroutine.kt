/*
 * Hands a CheckError join state's message, or an empty string, to the view's onLink.
 */
package com.raltetix.remotemeeting.application.ui.login

import unnamed.JoinState

internal fun LoginViewModel.startConferenceActivityCoroutine(joinState: JoinState) {
  view?.onLink((joinState as JoinState.CheckError).errorMessage ?: "")
}
