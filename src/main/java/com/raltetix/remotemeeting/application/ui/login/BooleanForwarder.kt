package com.raltetix.remotemeeting.application.ui.login

import unnamed.PasswordResultListener
import unnamed.ResultCallback3

/**
 * Passes each boolean result through unchanged to the wrapped callback.
 */
class BooleanForwarder(private val callback: ResultCallback3<Boolean>) : PasswordResultListener {
    override fun onResult(result: Boolean) {
        callback.onResult(result)
    }
}
