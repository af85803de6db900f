package com.raltetix.remotemeeting.application.ui.login

import com.raltetix.remotemeeting.application.model.ConferenceFinishResult
import unnamed.ExternalEvent

internal suspend fun LoginViewModel.onConferenceFinishResult(result: ConferenceFinishResult) {
    // Only ConferenceRestart is accepted; other results throw ClassCastException. Unmapped events
    // return without joining.
    val restart = result as ConferenceFinishResult.ConferenceRestart
    val eventModel: ExternalEvent = ExternalEvent.factory.fromModel(restart.externalEventModel) ?: return
    startAnonymousJoin(null, eventModel)
}
