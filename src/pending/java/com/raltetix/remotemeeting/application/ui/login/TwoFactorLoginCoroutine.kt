package com.raltetix.remotemeeting.application.ui.login

import unnamed.ActivityRequest
import unnamed.Event
import unnamed.RequestType

internal fun LoginViewModel.twoFactorLoginCoroutine() {
  val intent = createBaseIntent().apply {
    // The extra is added only when an external event exists and yields a Parcelable.
    externalEvent?.asParcelable()?.let {
      putExtra("EXTRA_TFA_INVITE_EXTERNAL_EVENT_MANAGER", it)
    }
  }
  screenEvent.n(Event(ActivityRequest(RequestType.HONE, intent)))
}
