package com.raltetix.remotemeeting.application.ui.login

import unnamed.JoinStateListener
import unnamed.JoinState
import unnamed.ResultConsumer

/**
 * Adapts the listener to ResultConsumer, passing each JoinState through unchanged.
 */
class CheckNeedPasswordCallback internal constructor(private val callback: ResultConsumer<JoinState>) : JoinStateListener {
    override fun onResult(checkNeedPasswordResultData: JoinState) {
        callback.onResult(checkNeedPasswordResultData)
    }

}
