/*
 * Inflates the login lounge banner and picks one of two text layouts once, at construction, based
 * on the default locale's language.
 */
package com.raltetix.remotemeeting.application.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.raltetix.remotemeeting.application.R
import unnamed.AppUtils
import java.util.Locale

class LoginLoungeBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {
    init {
        LayoutInflater.from(context).inflate(R.layout.login_lounge_banner, this)
        val language: String = Locale.getDefault().language
        // Korean and Japanese keep the localized banner; other languages get the global one
        if (language != Locale.KOREAN.language && language != Locale.JAPANESE.language) {
            // The switch from type1 to type2 happens only here, so a later locale change shows up
            // only after the view is recreated.
            AppUtils.setViewVisible(findViewById<View>(R.id.banner_text_layout_type1) as LinearLayout, false)
            AppUtils.setViewVisible(findViewById<View>(R.id.banner_text_layout_type2) as LinearLayout, true)
        }
    }
}
