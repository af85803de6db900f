/*
 * Shows a text message inside this view and hides the view after a delay. showMessage posts a
 * delayed message to mTimerHandler, and the handler hides the view when that message arrives. If
 * the view is already visible, the pending hide is removed first, so a new message restarts the
 * timer.
 */
package com.raltetix.remotemeeting.application.ui.views

import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import unnamed.FileUtils
import unnamed.ConferenceMessageBinding

class ConferenceMessageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Default delays in milliseconds, exposed as mutable static fields for Java callers.
         */
        @JvmField
        var shortDurationMs = 2500
        @JvmField
        var longDurationMs = 5000
    }

    // Message code that hides this view once the delay has passed
    private val messageWhat = 0x00FFFFFF
    var binding = ConferenceMessageBinding.inflate(LayoutInflater.from(context), this, true)

    fun showMessage(text: String?, durationMs: Int, listener: OnClickListener) {
        if (FileUtils.isVisible(this))
            mTimerHandler.removeMessages(messageWhat)
        binding.messageText.text = text
        mTimerHandler.sendEmptyMessageDelayed(messageWhat, durationMs.toLong())
        binding.messageText.setOnClickListener(listener)
        setThisViewVisibility(true)
    }

    private fun setThisViewVisibility(visible: Boolean) {
        FileUtils.setViewVisible(this, visible)
    }

    /**
     * Built without a Looper argument, so it uses the Looper of the thread that constructs the
     * view.
     */
    var mTimerHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == messageWhat) {
                setThisViewVisibility(false)
            }
            super.handleMessage(msg)
        }
    }
}
