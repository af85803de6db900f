/*
 * Shows a live meeting guide dialog with an animated icon and two buttons: dismiss only closes it,
 * while close notifies an OnGuideCloseListener first. The listener is either set by the caller or
 * taken from the host context in onAttach. onDetach clears the listener and stops the animation
 * that onViewCreated starts.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import com.raltetix.remotemeeting.application.R

class LiveMeetingGuideDialogFragment : DialogFragmentBase() {

    interface OnGuideCloseListener {
        fun onGuideClosed()
    }

    var listener: OnGuideCloseListener? = null
    var animationDrawable: AnimationDrawable? = null

    companion object {
        @JvmStatic
        fun newInstance(): LiveMeetingGuideDialogFragment {
            return LiveMeetingGuideDialogFragment()
        }

        @JvmStatic
        val fragmentTag: String
            get() = "LiveMeetingGuildDialogFragmentTag"
    }

    /**
     * Does nothing, so orientation changes leave the layout as inflated.
     */
    override fun updateLayout(configuration: Int) {
    }

    private fun onDismissClick(view: View?) {
        dismiss()
    }

    private fun onCloseClick(view: View?) {
        listener?.onGuideClosed()
        dismiss()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A listener set by the caller takes priority; the host is used only when none was set and
        // it implements the interface.
        if (listener == null && context is OnGuideCloseListener)
            listener = context
    }

    override fun onDetach() {
        super.onDetach()

        listener = null
        // Stops the animation started in onViewCreated once the fragment leaves its host.
        animationDrawable?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RelativeLayout>(R.id.liveMeetingGuideDismissButton)!!.setOnClickListener {
            onDismissClick(it)
        }

        requireView().findViewById<RelativeLayout>(R.id.liveMeetingGuideCloseButton)!!.setOnClickListener {
            onCloseClick(it)
        }

        val iv_meeting = requireView().findViewById<ImageView>(R.id.liveMeetingGuideIcon)!!
        iv_meeting.setImageResource(R.drawable.live_meeting_popup_icon_image)
        // The cast requires the drawable resource to be an AnimationDrawable; the reference is
        // kept so onDetach can stop it.
        animationDrawable = iv_meeting.drawable as AnimationDrawable
        animationDrawable?.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        setupDialogListener()

        return inflater.inflate(R.layout.live_meeting_guide_popup_layout, container, false)
    }
}
