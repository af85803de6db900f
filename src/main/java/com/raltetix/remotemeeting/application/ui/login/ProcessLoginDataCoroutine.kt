/*
 * Handles an already parsed event with the same split as the intent path. Null and non-open-API
 * events run ProcessLoginDataInnerCoroutine on Dispatchers.Main. Open-API events post the customer
 * logo and call processApiIntent after a 2000 ms delay.
 */
package com.raltetix.remotemeeting.application.ui.login

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.Event
import unnamed.ExternalEvent

class ProcessLoginDataCoroutine(
    private val externalEvent: ExternalEvent?,
    private val model: LoginViewModel
) {
    suspend operator fun invoke() {
        if (externalEvent == null || !externalEvent.isOpenApiEvent()) {
            withContext(Dispatchers.Main) {
                ProcessLoginDataInnerCoroutine(model, externalEvent).invoke()
            }
        } else {
            val logoUrl = externalEvent.openApiModel?.customerLogoURL
            model.firstApiFragmentEvent.setValue(Event(logoUrl))
            delay(2000)
            model.processApiIntent(externalEvent)
        }
    }
}
