/*
 * Adapts a PasswordResultListener to a ResultConsumer by passing each Boolean result straight to
 * the wrapped callback.
 */
package com.raltetix.remotemeeting.application.ui.login

import unnamed.PasswordResultListener
import unnamed.ResultConsumer

class BooleanForwarder(private val callback: ResultConsumer<Boolean>) : PasswordResultListener {
    override fun onResult(result: Boolean) {
        callback.onResult(result)
    }
}
