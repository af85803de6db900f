/*
 * Routes the launch arguments. A non-external launch passes null to applyExternalEvent. An
 * external launch clears the inputs, and for anonymous links it confirms first and then joins as a
 * guest.
 */
package com.raltetix.remotemeeting.application.ui.login

import com.raltetix.remotemeeting.application.R

class ProcessArgumentsCoroutine(
    private val isExternalEvent: Boolean,
    private val model: LoginViewModel,
    private val isAnonymousLink: Boolean,
    private val accessCode: String,
    private val reservationId: String
) {
    suspend operator fun invoke() {
        if (!isExternalEvent) {
            model.applyExternalEvent(null)
        } else {
            model.clearInputs()
            if (isAnonymousLink) {
                model.confirmMessageWithResult(R.string.noti_anonymous_link)
                // The access code takes priority over the reservation id. When both are empty, no
                // join follows the confirmation.
                if (accessCode.isNotEmpty()) {
                    model.joinGuestByAccessCode(accessCode)
                } else if (reservationId.isNotEmpty()) {
                    model.joinGuestByReservationId(reservationId)
                }
            }
        }
    }
}
