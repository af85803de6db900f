package com.raltetix.remotemeeting.application.ui.login

import com.raltetix.remotemeeting.application.model.ConferenceFinishResult
import unnamed.ExternalEvent

/**
 * A meeting that ended with a restart request carries the link it was started from; the login
 * screen joins again through that link. Only ConferenceRestart is accepted; other results throw
 * ClassCastException. A model that is no link event returns without joining.
 */
internal fun LoginViewModel.onConferenceFinishResult(result: ConferenceFinishResult) {
    val restart = result as ConferenceFinishResult.ConferenceRestart
    val event: ExternalEvent = ExternalEvent.fromParcelable(restart.getExternalEventModel()) ?: return
    applyExternalEvent(event)
}
