package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions

/** The lock of a conference: whether it is locked, how (lockType, e.g. "password"), and the password. */
data class LockData(
    val isLocked: Boolean = false,
    val lockType: String? = null,
    val password: String? = null,
    val isPasswordChanged: Boolean? = false
)
