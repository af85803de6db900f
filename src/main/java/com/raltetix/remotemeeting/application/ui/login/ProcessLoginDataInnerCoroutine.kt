/*
 * Chooses auto-login processing when the model has a pending conference, and guest intent
 * processing otherwise, passing along the same event, which may be null.
 */
package com.raltetix.remotemeeting.application.ui.login

import unnamed.ExternalEvent

class ProcessLoginDataInnerCoroutine(
    private val model: LoginViewModel,
    private val externalEvent: ExternalEvent?
) {
    suspend operator fun invoke() {
        if (model.hasPendingConference()) {
            model.processAutoLoginData(externalEvent)
        } else {
            model.processGuestIntentData(externalEvent)
        }
    }
}
