package com.raltetix.remotemeeting.application.controller.web.transactions.Contact

/** The user, the current password (null when the first password is set) and the new one. */
data class ChangePasswordData(val userID: String, val currentPassword: String?, val password: String)
