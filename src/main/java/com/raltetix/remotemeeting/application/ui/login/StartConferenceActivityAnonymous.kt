package com.raltetix.remotemeeting.application.ui.login

import android.content.Intent
import com.raltetix.remotemeeting.application.R
import unnamed.FileUtils

/** 익명 링크 안내를 띄운 뒤 기기 UUID를 저장하고 전달받은 값으로 게스트 입장을 진행한다. */
internal suspend fun LoginViewModel.startConferenceActivityAnonymous(data: Intent) {
    confirmMessageWithTitle(R.string.noti_anonymous_link)
    userManager.saveDeviceUuid(FileUtils.getDeviceUuid(appContext))
    // Both extras are checked. When both are present, the access-code join runs before the
    // reservation join.
    data.getStringExtra("ACCESS_CODE")?.let { joinGuestByAccessCode(it) }
    data.getStringExtra("EXTRA_EMAIL")?.let { joinGuestByReservationId(it) }
}
