package com.raltetix.remotemeeting.application.controller.web.transactions.Contact

/** Body of the password change calls. */
data class ChangePassword(val userInfo: ChangePasswordData)
