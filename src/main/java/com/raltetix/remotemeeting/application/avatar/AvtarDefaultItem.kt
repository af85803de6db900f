package com.raltetix.remotemeeting.application.avatar

/** One default avatar (GET /avatars/default-list). */
data class AvtarDefaultItem(val url: String?)
