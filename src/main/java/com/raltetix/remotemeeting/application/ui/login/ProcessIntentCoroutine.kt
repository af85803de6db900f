/*
 * Decides how the login screen reacts to its launching Intent. A missing intent or a set
 * LOGOUT_EXTRA flag shows the main screen, and the logout path also dismisses the SSO manager.
 * Otherwise the EXTERNAL_EVENT_DATA extra is turned into an ExternalEvent, which may be null.
 */
package com.raltetix.remotemeeting.application.ui.login

import android.content.Intent
import kotlinx.coroutines.delay
import unnamed.Event
import unnamed.ExternalEvent

class ProcessIntentCoroutine(
    private val intent: Intent?,
    private val model: LoginViewModel
) {
    suspend operator fun invoke() {
        if (intent == null) {
            model.showMainScreen()
            return
        }

        if (intent.getBooleanExtra("LOGOUT_EXTRA", false)) {
            model.showMainScreen()
            model.ssoManager.dismiss()
            return
        }

        val externalEvent = ExternalEvent.fromParcelable(intent.extras?.getParcelable("EXTERNAL_EVENT_DATA"))

        // Null and non-open-API events go to auto-login when a conference is pending, and to guest
        // handling otherwise.
        if (externalEvent == null || !externalEvent.isOpenApiEvent()) {
            if (model.hasPendingConference()) {
                model.processAutoLoginData(externalEvent)
            } else {
                model.processGuestIntentData(externalEvent)
            }
        } else {
            // The event is stored as pending and the customer logo is posted, which may be null.
            // processApiIntent runs only after a 2000 ms suspension.
            model.setPendingExternalEvent(externalEvent)
            val logoUrl = externalEvent.openApiModel?.customerLogoURL
            model.firstApiFragmentEvent.setValue(Event(logoUrl))
            delay(2000)
            model.processApiIntent(externalEvent)
        }
    }
}
