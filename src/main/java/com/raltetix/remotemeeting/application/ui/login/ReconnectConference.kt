/*
 * Tries to rejoin a conference using the access code from the result intent, then falls back when
 * that does not happen.
 */
package com.raltetix.remotemeeting.application.ui.login

import android.content.Intent

 suspend fun LoginViewModel.reconnectConference(data: Intent?, requestCode: Int) {
    // Stays null when the intent is null and is passed on as is.
    val accessCode: String? = data?.getStringExtra("SETTING_RECONNECT_ACCESSCODE")
    if (showReconnectCountPopup()) {
        if (!hasPendingConference()) {
            // A null password, or a start that returns false, drops through to the fallback.
            val inputPassword = requestViewTextInput()
            if (inputPassword != null && startConferenceActivity(
                    buildConnectIntent(
                        "CONNECT_TYPE_ACCESS_CODE",
                        accessCode,
                        "",
                        true,
                        inputPassword
                    ),
                    getLoginRequestCode()
                )
            ) return
        } else {
            // With a pending conference the connect intent passes false and no password.
            if (startConferenceActivity(
                    buildConnectIntent(
                        "CONNECT_TYPE_ACCESS_CODE",
                        accessCode,
                        "",
                        false
                    ), getLoginRequestCode()
                )
            ) return
        }
    }
    // 재접속하지 못한 경우
    if (requestCode == getConferenceRequestCode()) {
        // Only a conference request code refreshes; other codes resume any pending conference.
        view?.onRefresh()
    } else {
        if (hasPendingConference()) {
            handlePendingConference()
        }
    }
}
