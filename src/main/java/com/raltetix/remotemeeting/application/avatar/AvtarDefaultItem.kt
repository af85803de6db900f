package com.raltetix.remotemeeting.application.avatar

/** One default avatar the server offers. */
data class AvtarDefaultItem(val avatarID: String?, val imageURL: String?)
