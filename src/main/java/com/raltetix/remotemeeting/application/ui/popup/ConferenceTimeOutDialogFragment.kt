/*
 * Shows a 30-second countdown dialog. It ends in Listener.onTimeout when the count runs out or the
 * end button is pressed, and in onConfirm when the confirm button is pressed. A java.util.Timer
 * ticks on its own thread and posts each tick to the main looper, where the remaining seconds are
 * lowered and shown. The timer is started in onViewCreated and stopped through stopTimer by
 * dismiss, dismissAllowingStateLoss and onDestroyView. The listener comes from the host context
 * or, failing that, the parent fragment, and is cleared in onDetach.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView

import java.util.Timer
import java.util.TimerTask

import unnamed.AppUtils

class ConferenceTimeOutDialogFragment: DialogFragmentBase(), View.OnClickListener {
    interface Listener {
        fun onTimeout()
        fun onConfirm()
    }

    var listener: Listener? = null

    private val verticalMarginDp = 89
    private val horizontalMarginDp = 68
    private val popupWidthDp = 200

    /**
     * Set one above the shown count in onViewCreated because the first tick fires at once.
     */
    private var secondsLeft = 0
    private var timer: Timer? = null

    // 1초마다 남은 시간을 줄이고, 0 이 되면 timeout 처리
    inner class CountDownTimerTask : TimerTask() {
        override fun run() {
            // Posting to the main looper keeps text updates, the listener call and dismiss off the
            // timer thread.
            Handler(Looper.getMainLooper()).post {
                secondsLeft--
                if (secondsLeft == 0) {
                    listener?.onTimeout()
                    dismiss()
                } else {
                    // The view may already be gone when a posted tick runs, so the text is set
                    // only when the lookup finds it.
                    if (view?.findViewById<NotoSansTextView>(R.id.timeoutCountText) != null) {
                        view?.findViewById<NotoSansTextView>(R.id.timeoutCountText)?.text = secondsLeft.toString()
                    }
                }
            }
        }
    }

    private fun stopTimer() {
        timer?.let {
            it.cancel()
            // Nulling the field lets onViewCreated start a fresh timer if the view is created
            // again.
            timer = null
        }
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
    }

    override fun onDestroyView() {
        stopTimer()

        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.conference_timeout_popup, container, false)
        return view
    }

    override fun updateLayout(orientation: Int) {
        val message: NotoSansTextView = requireView().findViewById(R.id.timeoutMessageText)!!
        val messageLayout = message.layoutParams as RelativeLayout.LayoutParams
        // Portrait fixes the message at 200 dp wide and landscape wraps it; the 89 and 68 dp
        // values then go to AppUtils.setTopMarginDp together with the orientation.
        messageLayout.width = if (AppUtils.isPortrait(orientation)) {
            AppUtils.dpToPx(requireContext(), popupWidthDp)
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        requireView().findViewById<NotoSansTextView>(R.id.timeoutMessageText)!!.layoutParams = messageLayout

        AppUtils.setTopMarginDp(
            requireContext(),
            requireView().findViewById<LinearLayout>(R.id.timeoutContentLayout),
            orientation,
            verticalMarginDp,
            horizontalMarginDp
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With 31 and an immediate first tick, the first tick shows 30 at time 0, and the 31st
        // tick, 30 seconds later, reaches 0 and times out.
        secondsLeft = 1 + 30
        requireView().findViewById<NotoSansTextView>(R.id.timeoutCountText)!!.text = "30"

        if (timer == null) {
            timer = Timer()
            val task = CountDownTimerTask()
            timer?.schedule(task, 0, 1000)
        }

        requireView().findViewById<RelativeLayout>(R.id.confirmButton)!!.setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.endButton)!!.setOnClickListener(this)
    }

    /**
     * Both buttons dismiss first, which stops the timer, then report; the end button reports the
     * same onTimeout as the countdown reaching 0.
     */
    override fun onClick(view: View?) {
        if (view == requireView().findViewById<RelativeLayout>(R.id.confirmButton)) {
            dismiss()
            listener?.onConfirm()
        } else if (view == requireView().findViewById<RelativeLayout>(R.id.endButton)) {
            dismiss()
            listener?.onTimeout()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context wins; the parent fragment is used only when the context does not
        // implement Listener.
        if (context is Listener) {
            listener = context
        } else if (parentFragment is Listener) {
            listener = parentFragment as Listener
        }
    }

    override fun dismissAllowingStateLoss() {
        stopTimer()

        super.dismissAllowingStateLoss()
    }

    override fun dismiss() {
        stopTimer()

        super.dismiss()
    }

    companion object {
        @JvmStatic
        fun newInstance() = ConferenceTimeOutDialogFragment()

        @JvmStatic
        fun getFragmentTag(): String = "ConferenceTimeOutDialogFragmentTag"
    }
}
