/*
 * Shows a reconnect prompt that counts down and, if nothing is pressed, dismisses itself and
 * reports timeout to the listener. A Timer on its own thread only posts empty messages, and
 * tickHandler decrements secondsLeft and updates the text. The count starts at 6 with 5 shown.
 * Ticks at 0.5 s, 1.5 s, 2.5 s, 3.5 s and 4.5 s show 5, 4, 3, 2 and 1, and the tick at 5.5 s
 * reaches 0. Every dismissal path and onDestroyView call stopCountdown.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import java.util.Timer
import java.util.TimerTask

class ReconnectConfirmDialogFragment : DialogFragmentBase() {
    private var countdownTimer : Timer? = null
    var listener: Listener? = null

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, so handleMessage
     * touches views there, not on the Timer thread.
     */
    private val tickHandler : Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            secondsLeft--
            when {
                // Only exactly 0 ends the countdown; dismissAfterTimeout stops the Timer and drops
                // queued ticks, so later values are not reached.
                secondsLeft == 0 -> {
                    dismissAfterTimeout()
                    listener?.timeout()
                }
                else -> {
                    showSeconds(secondsLeft)
                }
            }
            super.handleMessage(msg)
        }
    }

    private var secondsLeft = 0
    private fun showSeconds(seconds: Int) {
        with(findCachedView(R.id.reconnectSecondsText) as NotoSansTextView?) {
            this?.let {
                // The resource is a format string that receives the remaining seconds as its
                // argument.
                val resSeconds = this@ReconnectConfirmDialogFragment.context!!.getString(R.string.reconnection_seconds)
                it.text = String.format(resSeconds, seconds)
            }
        }
    }
    override fun updateLayout(orientation: Int) {}

    private fun stopCountdown()
    {
        countdownTimer?.cancel()
        countdownTimer = null
        // Removes ticks already posted but not yet handled, so none changes secondsLeft or the
        // text after stopping.
        tickHandler.removeMessages(0)
    }

    private fun startCountdown() {
        secondsLeft = 6
        showSeconds(secondsLeft - 1)
        // A repeated call while a Timer exists only resets the count to 6 and adds no second
        // Timer.
        if (countdownTimer == null) {
            countdownTimer = Timer()
            countdownTimer?.schedule(object : TimerTask() {
                override fun run() {
                    tickHandler.sendEmptyMessage(0)
                }
            }, 500L, 1000L)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Once the fragment is detached, ticks or clicks find a null listener and report nothing.
        listener = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedView(R.id.reconnectCloseButton) as RelativeLayout).setOnClickListener{ onCloseClick(it) }
        (findCachedView(R.id.reconnectTimeoutButton) as RelativeLayout).setOnClickListener{ onTimeoutClick(it) }
        startCountdown()
    }

    private fun onCloseClick(view: View) {
        listener?.close()
        dismissDialog()
    }

    private fun onTimeoutClick(view: View) {
        listener?.timeout()
        dismissDialog()
    }

    override fun dismissDialog()
    {
        stopCountdown()
        super.dismissDialog()
    }

    override fun dismissAfterTimeout()
    {
        stopCountdown()
        super.dismissAfterTimeout()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupDialogListener()
        return inflater.inflate(R.layout.conference_reconnect_popup, container, false)
    }

    override fun onDestroyView() {
        stopCountdown()
        super.onDestroyView()
        clearViewCache()
    }
    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findCachedView(id: Int): View? {
        var view = viewCache.get(id)
        if (view == null) {
            val rootView = this.view
            if (rootView != null) {
                view = rootView.findViewById(id)
                if (view != null) {
                    viewCache.put(id, view)
                    return view
                }
            }
            view = null
        }
        return view
    }

    interface Listener {
        fun close()
        fun timeout()
    }

    companion object {
        @JvmStatic
        val fragmentTag: String
            get() = "ReconnectConfirmDialogFragmentTag"

        @JvmStatic
        fun newInstance() = ReconnectConfirmDialogFragment()
    }
}
