/*
 * Shows a join prompt for an ExternalEvent carried as a Parcelable in the fragment arguments.
 * newInstance stores the event under externalEventKey. onViewCreated restores it, builds the
 * message text, relabels the right button for access-code events and wires the ok and cancel
 * buttons to PushJoinListener, dismissing after each. The caller sets listener after creation.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import unnamed.ExternalEvent

class PushJoinDialogFragment : DialogFragmentBase() {
    interface PushJoinListener {
        fun onJoin(externalEvent: ExternalEvent)

        fun onCancel()
    }

    var listener: PushJoinListener? = null

    /**
     * Builds one of two texts: access-code events show only the start date above the join
     * question, and other events show a title, a blank line, the date, then labelled lines for the
     * event message and user name, i.e. five newline-separated lines with the second empty.
     */
    private fun buildMessageText(externalEventManager: ExternalEvent): String {
        return if (externalEventManager.isAccessCodeEvent()) {
            val date = externalEventManager.startDate
            context!!.getString(R.string.push_join_question).let { message ->
                "$date\n$message"
            }
        } else {
            val date = externalEventManager.startDate
            val time = getString(R.string.reservation_time)
            val message = externalEventManager.message
            val roomId = getString(R.string.reservation_user)
            val userName = externalEventManager.userName
            context!!.getString(R.string.reservation_notification_title)
                .let { title ->
                    "$title\n\n$date\n$time : $message\n$roomId : $userName"
                }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments and a missing event both throw, so the fragment must be created
        // through newInstance.
        arguments?.let { bundle ->
            val externalEventManager = bundle.getParcelable<Parcelable>(externalEventKey)?.let {
                ExternalEvent.fromParcelable(it)
            } ?: throw Exception("Don't has ExternalEvent!!")

            requireView().findViewById<NotoSansTextView>(R.id.push_join_popup_text)!!.setText(buildMessageText(externalEventManager))

            // Only access-code events relabel the right button; other events keep the layout's
            // text.
            if (externalEventManager.isAccessCodeEvent()) {
                requireView().findViewById<NotoSansTextView>(R.id.push_right_string)!!.setText(R.string.start_conference)
            }

            val activity = this
            // Both buttons notify the listener first and then dismiss; with a null listener they
            // only dismiss.
            requireView().findViewById<RelativeLayout>(R.id.push_join_popup_ok)!!.setOnClickListener {
                activity.listener?.onJoin(externalEventManager)
                activity.dismiss()
            }

            requireView().findViewById<RelativeLayout>(R.id.push_join_popup_cancel)!!.setOnClickListener {
                activity.listener?.onCancel()
                activity.dismiss()
            }
        } ?: throw Exception("Don't has ExternalEvent!!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setupDialogListener()
        return inflater.inflate(R.layout.push_join_popup_view, container, false)
    }

    override fun updateLayout(newConfig: Int) {
    }

    companion object {
        val externalEventKey: String = "EXTRA_POPUP_DATA"

        @JvmStatic
        fun newInstance(externalEventManager: ExternalEvent): PushJoinDialogFragment {
            val newPopup = PushJoinDialogFragment()

            val bundle =
                Bundle().apply {
                    // Stored in its asParcelable form and read back in onViewCreated through
                    // ExternalEvent.fromParcelable.
                    putParcelable(externalEventKey, externalEventManager.asParcelable())
                }

            newPopup.arguments = bundle
            return newPopup
        }

        @JvmStatic
        val factoryTag: String
            get() = "PushJoinDialogTag"
    }
}
