/*
 * Builds the base intent, attaches any external event as a parcelable extra, and posts a HONE
 * activity-move request carrying it.
 */
package com.raltetix.remotemeeting.application.ui.login

import unnamed.ActivityMoveRequest
import unnamed.Event
import unnamed.MoveActivityType

internal fun LoginViewModel.twoFactorLoginCoroutine() {
  val intent = createBaseIntent().apply {
    externalEvent?.asParcelable()?.let {
      putExtra("EXTRA_TFA_INVITE_EXTERNAL_EVENT_MANAGER", it)
    }
  }
  activityMoveEvent.setValue(Event(ActivityMoveRequest(MoveActivityType.HONE, intent)))
}
