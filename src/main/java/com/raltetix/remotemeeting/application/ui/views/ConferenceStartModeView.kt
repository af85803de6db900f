/*
 * Start-mode panel for a conference. setConferenceViews maps a ScreenRendererType to a document or
 * screen content type and a self-sharing flag. The panel then fills its image, title, message and
 * button text from getters derived from that type. updateTexts switches between the sharing texts
 * and the content-type texts. isInitialized blocks margin changes until setConferenceViews has run
 * once.
 */
package com.raltetix.remotemeeting.application.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView
import unnamed.AppUtils
import unnamed.Conference.ContentType
import unnamed.ConferenceStartModePopupBinding
import unnamed.ScreenRendererType

class ConferenceStartModeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : OrientationAdaptorView(context, attrs, defStyleAttr) {

    private var isInitialized = false
    private var binding = ConferenceStartModePopupBinding.inflate(LayoutInflater.from(context), this, true)
    private var lastBottomMargin = -1
    /**
     * Drives all three resource getters below; DOCUMENT holds until setConferenceViews chooses
     * otherwise.
     */
    private var contentType = ContentType.DOCUMENT

    override fun onOrientationChanged(orientation: Int) {
        // The image shows in portrait or on tablets, so only a landscape phone hides it.
        AppUtils.setViewVisible(binding.imageView, AppUtils.isPortrait(orientation) || AppUtils.isTabletScreen(context))
    }

    fun applyBottomMargin(bottomMargin: Int) {
        // Before setConferenceViews has run, the margin request is ignored.
        if (lastBottomMargin != bottomMargin && isInitialized) {
            val params = binding.centerBaseLayout.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = bottomMargin
            binding.centerBaseLayout.layoutParams = params
        }
    }

    fun setShareButtonListener(listener: OnClickListener?) {
        listener?.let { binding.shareButton.setOnClickListener(it) }
    }

    fun updateTexts(sharing: Boolean) {
        // Sharing shows the mobile_screen_sharing title, an empty message and the stop button
        // text; otherwise the content-type texts and start text return.
        binding.titleText.setText(if (sharing) R.string.mobile_screen_sharing  else titleStringId)
        binding.messageText.setText(if (sharing) R.string.empty_text else messageStringId)
        binding.shareButton.setText(getButtonText(sharing))
    }

    fun setConferenceViews(conferenceViews: ScreenRendererType) {
        var selfSharing = false
        when (conferenceViews) {
            ScreenRendererType.startModeDocumentConference -> {
                contentType = ContentType.DOCUMENT
                selfSharing = false
            }
            ScreenRendererType.startModeScreenShareReady -> {
                contentType = ContentType.SCREEN
                selfSharing = false
            }
            ScreenRendererType.startModeScreenSelfSharing -> {
                contentType = ContentType.SCREEN
                selfSharing = true
            }
            else -> {
                selfSharing = false
            }
        }
        // The panel hides only for ScreenRendererType.none.
        AppUtils.setViewVisible(this, conferenceViews != ScreenRendererType.none)
        binding.imageView.setImageResource(imageResourceId)
        binding.titleText.setText(titleStringId)
        binding.messageText.setText(messageStringId)
        binding.shareButton.setText(getButtonText(false))
        isInitialized = true
        // For screenStartModeSelfSharing this replaces the texts just set with the sharing texts.
        updateTexts(selfSharing)
        // Applies the image visibility rule for the current orientation right away.
        onOrientationChanged(context.resources.configuration.orientation)
    }

    private fun getButtonText(shareMode: Boolean): String {
        return context.getString(if (shareMode) R.string.screen_share_stop else R.string.start_share)
    }

    /**
     * The document type gets the document drawable; every other type gets the screen drawable. The
     * two getters below follow the same rule.
     */
    private val imageResourceId: Int
        get() = if (contentType == ContentType.DOCUMENT) R.drawable.meeting_startmode_doc else R.drawable.meeting_startmode_pc

    private val messageStringId: Int
        get() = if (contentType == ContentType.DOCUMENT) R.string.box_start_mode_document_description else R.string.box_start_mode_screen_description

    private val titleStringId: Int
        get() = if (contentType == ContentType.DOCUMENT) R.string.box_start_mode_document_title else R.string.box_start_mode_screen_title
}
