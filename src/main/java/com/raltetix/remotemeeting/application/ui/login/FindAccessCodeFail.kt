/*
 * Turns an access-code lookup failure into a message on the view; codes 221, 1011, 1007 and 1004
 * each map to one fixed string.
 */
package com.raltetix.remotemeeting.application.ui.login

import com.raltetix.remotemeeting.application.R

fun LoginViewModel.findAccessCodeFail(
    msgCode: Int,
    invalidDuration: String?
) {
    when (msgCode) {
        221 -> view?.showTitleRes(R.string.error_precondition_required)
        1011 -> view?.showTitleRes(R.string.room_input_access_code)
        1007 -> view?.showTitleRes(R.string.ready_channel_message)
        1004 -> view?.showTitleRes(R.string.conference_lock_notifycation)
        else -> if (invalidDuration.isNullOrEmpty()) {
            view?.showTitleRes(R.string.alert_view_network_error_message)
        } else {
            view?.onLink(message = invalidDuration)
        }
    }
}
