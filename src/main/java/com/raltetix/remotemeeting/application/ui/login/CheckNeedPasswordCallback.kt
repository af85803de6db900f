package com.raltetix.remotemeeting.application.ui.login

import unnamed.JoinStateListener
import unnamed.JoinState
import unnamed.ResultCallback3

/**
 * Adapts the listener to ResultCallback3, passing each JoinState through unchanged.
 */
class CheckNeedPasswordCallback internal constructor(private val callback: ResultCallback3<JoinState>) : JoinStateListener {
    override fun onResult(checkNeedPasswordResultData: JoinState) {
        callback.onResult(checkNeedPasswordResultData)
    }

}
