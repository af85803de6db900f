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
        // A missing intent goes straight to the main screen.
        if (intent == null) {
            LoginViewModel.invokeShowMainScreen(model)
            return
        }

        // The main screen is shown before SSO sign-out, and no event data is read.
        if (intent.getBooleanExtra("LOGOUT_EXTRA", false)) {
            LoginViewModel.invokeShowMainScreen(model)
            model.ssoManager.signOut()
            return
        }

        val externalEvent = ExternalEvent.fromParcelable(intent.extras?.getParcelable("EXTERNAL_EVENT_DATA"))

        // A missing or non-open-API event takes the auto-login path if a conference is pending,
        // otherwise the guest path; either may receive null.
        if (externalEvent == null || !externalEvent.isOpenApiEvent()) {
            if (LoginViewModel.invokeHasPendingConference(model)) {
                LoginViewModel.invokeProcessAutoLoginData(model, externalEvent)
            } else {
                LoginViewModel.invokeProcessGuestIntentData(model, externalEvent)
            }
        } else {
            // The event is stored as pending before the logo is shown and the 2000 ms pause runs.
            model.setPendingExternalEvent(externalEvent)
            val logoUrl = externalEvent.openApiModel?.customerLogoURL
            LoginViewModel.getErrorEvent(model).n(Event(logoUrl))
            delay(2000)
            LoginViewModel.invokeProcessApiIntent(model, externalEvent)
        }
    }
}
