/*
 * Hides the model's loading indicator when a view is attached.
 */
package com.raltetix.remotemeeting.application.ui.login

class AutoLoginCoroutine(private val model: LoginViewModel) {
    suspend operator fun invoke() {
        model.view?.setLoadingVisible(false)
    }
}
