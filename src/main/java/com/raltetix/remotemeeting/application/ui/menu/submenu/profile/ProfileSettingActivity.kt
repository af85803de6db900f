/*
 * Shows the profile setting screen in full-screen mode and hosts ProfileSettingFragment in its
 * container. In onCreate the injected SystemUiVisibilityManager is set to DisplayMode.FULL and
 * registered as a lifecycle observer. Whenever the window regains focus, the manager's mode is
 * applied again. A small view cache lets lookups by id skip repeated findViewById calls until it
 * is cleared.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu.profile

import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.DisplayMode

@AndroidEntryPoint
class ProfileSettingActivity : Hilt_ProfileSettingActivity() {
    private val viewCache = mutableMapOf<Int, View>()

    val viewModel: ProfileSettingViewModel by viewModels()

    @Inject
    lateinit var systemUiVisibilityManager: SystemUiVisibilityManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before setContentView, because the platform throws once content has been
        // set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.profile_setting_activity)

        systemUiVisibilityManager.apply {
            updateMode(DisplayMode.FULL)
            lifecycle.addObserver(this)
        }

        // After a recreation the fragment manager restores the existing fragment by itself, so
        // replacing it again would throw away the restored instance and its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.profile_setting_container, ProfileSettingFragment.newInstance())
                .commit()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Calling updateMode() with no argument on focus gain reapplies the mode after dialogs or
        // the keyboard take focus away.
        if (hasFocus)
            systemUiVisibilityManager.updateMode()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // The non-local return skips getOrPut's insert, so ids with no view are never cached and
        // are looked up again on the next call.
        return viewCache.getOrPut(id) { findViewById<View>(id) ?: return null }
    }
}
