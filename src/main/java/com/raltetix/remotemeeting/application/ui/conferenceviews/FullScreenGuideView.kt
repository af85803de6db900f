/*
 * Draws a full-screen guide that hides when the user taps its close button or anywhere on it.
 * Showing it starts a coroutine that swaps the phone image on a timer, and detaching from the
 * window cancels that coroutine. On each orientation change the main text and image margins are
 * set from the portrait or landscape dp values below. All child lookups go through findCachedView.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.home.view.OrientationAdaptorView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.FileUtils

class FullScreenGuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet?= null, defStyleAttr: Int=0): OrientationAdaptorView(context, attrs, defStyleAttr) {

    /**
     * cache
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Current image-swap sequence, kept so that a new showGuide or a detach can cancel it.
     */
    private var imageChangeJob: Job? = null

    /**
     * Margins in dp, chosen by orientation in pickMarginDp and converted to pixels with
     * FileUtils.dpToPx.
     */
    val MAIN_IMAGE_VERTICAL_TOP_MARGIN_DP = 22f
    val MAIN_IMAGE_LANDSCAPE_TOP_MARGIN_DP = 7.5f
    val MAIN_IMAGE_VERTICAL_BOTTOM_MARGIN_DP = 22f
    val MAIN_IMAGE_LANDSCAPE_BOTTOM_MARGIN_DP = 12.5f
    val MAIN_TEXT_VERTICAL_BOTTOM_MARGIN_DP = 44f
    val MAIN_TEXT_LANDSCAPE_BOTTOM_MARGIN_DP = 7f


    /**
     * Inflates the layout with this view as its parent, so the children exist before the click
     * listeners below are attached.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.full_pip_guild_layout, this)

        (findCachedView(R.id.guideCloseButton) as AppCompatImageButton).setOnClickListener {
            onImageButtonClicked(context, it)
        }

        (findCachedView(R.id.guideLayout) as ConstraintLayout)?.setOnClickListener {
            onLayoutClicked(context, it)
        }
    }

    /**
     * Hiding through this method only changes visibility: the view stays enabled and any running
     * image sequence keeps going.
     */
    fun setGuideVisible(isVisible: Boolean) {
        if (isVisible) {
            showGuide()
        } else {
            FileUtils.setViewVisible(this, false)
        }
    }

    /**
     * For example, in portrait the text's bottom margin becomes 44 dp and the image gets 22 dp top
     * and bottom; otherwise the text gets 7 dp and the image 7.5 dp top and 12.5 dp bottom.
     */
    override fun onOrientationChanged(orientation: Int) {
        findCachedView(R.id.mainText)?.apply {
            val params = this.layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin =
                FileUtils.dpToPx(this@FullScreenGuideView.context, pickMarginDp(orientation,MAIN_TEXT_VERTICAL_BOTTOM_MARGIN_DP,MAIN_TEXT_LANDSCAPE_BOTTOM_MARGIN_DP))
            this.layoutParams = params
        }

        findCachedView(R.id.mainImage)?.apply {
            val params = this.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = FileUtils.dpToPx(this@FullScreenGuideView.context,pickMarginDp(orientation,MAIN_IMAGE_VERTICAL_TOP_MARGIN_DP,MAIN_IMAGE_LANDSCAPE_TOP_MARGIN_DP))
            params.bottomMargin =
                FileUtils.dpToPx(this@FullScreenGuideView.context,pickMarginDp(orientation,MAIN_IMAGE_VERTICAL_BOTTOM_MARGIN_DP,MAIN_IMAGE_LANDSCAPE_BOTTOM_MARGIN_DP))
        }
    }

    /**
     * Returns the first value when FileUtils.isPortrait accepts the orientation and the second
     * otherwise; the text margins pass through here as well as the image margins.
     */
    private fun pickMarginDp(orientation: Int, mainImageVerticalMarginDp: Float, mainImageLandscapeMarginDp: Float): Float {
        return if(FileUtils.isPortrait(orientation)){
            mainImageVerticalMarginDp
        }else{
            mainImageLandscapeMarginDp
        }
    }

    private fun showGuide() {
        FileUtils.setViewVisible(this, true)
        startImageChangeAction()
    }

    private fun hideGuide(context: Context) {
        FileUtils.setViewVisible(this, false)
        // Also sets isEnabled to false; nothing in this class sets it back to true.
        this.isEnabled = false
    }

    private fun onImageButtonClicked(context: Context, view: View) {
        hideGuide(context)
    }

    private fun onLayoutClicked(context: Context, view: View) {
        hideGuide(context)
    }

    private fun startImageChangeAction() {
        // Each call cancels any running sequence and starts a new one: the phone image becomes 02 at 2.5 s, 01 at 5 s
        // and 02 again at 7.5 s after showGuide.
        imageChangeJob?.cancel()
        // This scope is not tied to the view's lifecycle, so the job is cancelled in
        // onDetachedFromWindow; cancelling it also cancels the child launches.
        imageChangeJob = CoroutineScope(Dispatchers.Main).launch {
            val initialDelay: Long = 2500
            delay(initialDelay)
            launch(Dispatchers.Main){
                (findCachedView(R.id.phoneImage) as AppCompatImageView).setImageResource(R.drawable.ic_img_15_pipmode_phone_02)
            }

            delay(initialDelay)
            launch(Dispatchers.Main){
                (findCachedView(R.id.phoneImage) as AppCompatImageView).setImageResource(R.drawable.ic_img_15_pipmode_phone_01)
            }

            delay(initialDelay)
            launch(Dispatchers.Main){
                (findCachedView(R.id.phoneImage) as AppCompatImageView).setImageResource(R.drawable.ic_img_15_pipmode_phone_02)
            }
        }
    }

    /**
     * Cancels before calling super, so no image swap runs after the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        imageChangeJob?.cancel()
        imageChangeJob = null
        super.onDetachedFromWindow()
    }

    fun clearCache() {
        viewCache.clear()
    }

    /**
     * A null lookup result is returned without being cached, so that id is searched again on the
     * next call.
     */
    fun findCachedView(id: Int): View? {
        return viewCache.getOrPut(id) { this.findViewById<View>(id) ?: return null }
    }
}
