/*
 * Shows a clickable, animated banner inviting the user into a live meeting, with a layout that
 * changes between portrait and landscape. The init block inflates the layout and wires the click.
 * Only when ServerConfig.CachedFlag is set and the stored preference says the banner is visible
 * does it start the icon animation and apply the current orientation. onOrientationChanged
 * recomputes sizes, margins and text on each rotation. Clicks go to liveMeetingBannerCallback if
 * one is set.
 */
package com.raltetix.remotemeeting.application.ui.views

import android.content.Context
import android.graphics.Point
import android.graphics.drawable.AnimationDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.ui.NotoSansTextView
import unnamed.AppUtils
import unnamed.Preferences
import unnamed.ServerConfig
import javax.inject.Inject
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LiveMeetingBanner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : InjectableOrientationView(context, attrs,
    defStyle) {
    /**
     * Sizes in dp for onOrientationChanged; each is converted to pixels again on every orientation
     * change.
     */
    val BANNER_IMAGE_LANDSCAPE_SIZE_DP = 36.0f
    val BANNER_IMAGE_LEFT_MARGIN_LANDSCAPE_SIZE_DP = 24.0f
    val BANNER_IMAGE_LEFT_MARGIN_VERTICAL_SIZE_DP = 17.0f
    val BANNER_IMAGE_VERTICAL_SIZE_DP = 48.0f
    val BANNER_LANDSCAPE_HEIGHT_DP = 47.0f
    val BANNER_VERTICAL_HEIGHT_DP = 82.0f
    var liveMeetingBannerCallback: LiveMeetingBannerCallback? = null

    @Inject
    lateinit var settingRepository: Preferences

    interface LiveMeetingBannerCallback {
        fun onBannerClick()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.live_meeting_banner, this)
        (findViewById<View>(R.id.liveMeetingBannerLayout) as RelativeLayout).setOnClickListener { onBannerViewClick(it) }
        // If either condition is false, the icon is not animated and sizes come from the XML alone
        // until onOrientationChanged runs.
        if (ServerConfig.CachedFlag && this.settingRepository.isLiveMeetingBannerVisible()) {
            (findViewById<View>(R.id.liveMeetingBannerIcon) as ImageView).setImageResource(R.drawable.live_meeting_login_icon_image)
            ((findViewById<View>(R.id.liveMeetingBannerIcon) as ImageView).drawable as AnimationDrawable).start()
            applyCurrentOrientation()
        }
    }

    /**
     * Portrait example: banner height 82 dp, icon 48 by 48 dp with a 17 dp left margin, and a
     * container top margin of 100 dp. Landscape uses 47 dp, 36 by 36 dp, 24 dp and 0 dp. Layout
     * params are cast to the parents' types, so the XML must keep those parent classes.
     */
    override fun onOrientationChanged(orientation: Int) {
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(Point())
        val bannerLayout: RelativeLayout = findViewById<View>(R.id.liveMeetingBannerLayout) as RelativeLayout
        val bannerLayoutParams: ConstraintLayout.LayoutParams =
            bannerLayout.getLayoutParams() as ConstraintLayout.LayoutParams
        bannerLayoutParams.height = AppUtils.dpToPx(context,
            if (AppUtils.isPortrait(orientation)) BANNER_VERTICAL_HEIGHT_DP else BANNER_LANDSCAPE_HEIGHT_DP)
        bannerLayout.setLayoutParams(bannerLayoutParams)
        val loungeLayout: ConstraintLayout = findViewById<View>(R.id.liveMeetingBannerContainer) as ConstraintLayout
        val loungeLayoutParams: LinearLayout.LayoutParams =
            loungeLayout.getLayoutParams() as LinearLayout.LayoutParams
        loungeLayoutParams.topMargin = AppUtils.dpToPx(context,
            if (AppUtils.isPortrait(orientation)) 100.0f else 0.0f)
        loungeLayout.setLayoutParams(loungeLayoutParams)
        val iconImage: ImageView = findViewById<View>(R.id.liveMeetingBannerIcon) as ImageView
        val iconImageLayoutParams: RelativeLayout.LayoutParams =
            iconImage.getLayoutParams() as RelativeLayout.LayoutParams
        iconImageLayoutParams.width = AppUtils.dpToPx(context,
            if (AppUtils.isPortrait(orientation)) BANNER_IMAGE_VERTICAL_SIZE_DP else BANNER_IMAGE_LANDSCAPE_SIZE_DP)
        iconImageLayoutParams.height = AppUtils.dpToPx(context,
            if (AppUtils.isPortrait(orientation)) BANNER_IMAGE_VERTICAL_SIZE_DP else BANNER_IMAGE_LANDSCAPE_SIZE_DP)
        iconImageLayoutParams.leftMargin = AppUtils.dpToPx(context,
            if (AppUtils.isPortrait(orientation)) BANNER_IMAGE_LEFT_MARGIN_VERTICAL_SIZE_DP else BANNER_IMAGE_LEFT_MARGIN_LANDSCAPE_SIZE_DP)
        iconImage.setLayoutParams(iconImageLayoutParams)
        var bannerText: String = context.getString(R.string.live_meeting_login_banner_string)
        // Landscape turns the string's line breaks into spaces, so the text is not split across
        // lines.
        if (!AppUtils.isPortrait(orientation)) {
            bannerText = bannerText.replace("\n", " ", true)
        }
        (findViewById<View>(R.id.liveMeetingBannerText) as NotoSansTextView).setText(bannerText)
    }

    /**
     * Without a callback the click does nothing.
     */
    private fun onBannerViewClick(view: View?) {
        if (this.liveMeetingBannerCallback != null) {
            liveMeetingBannerCallback!!.onBannerClick()
        }
    }

    /**
     * Reads orientation from the current configuration, so it can be called at any time to resync
     * the layout.
     */
    fun applyCurrentOrientation() {
        onOrientationChanged(context.resources.configuration.orientation)
    }
}
