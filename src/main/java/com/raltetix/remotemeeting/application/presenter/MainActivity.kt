/*
 * Hosts the app's main layout and sets it up only on a fresh launch. A restored instance is handed
 * to the navigator to finish and does nothing else. On a fresh launch the launch intent goes to
 * ExternalEventViewModel, the bars are coloured and the intro screen is shown. Intents that arrive
 * later reach the same view model through onNewIntent. The picture-in-picture controller decides
 * whether a user-leave hint cancels the capture session and whether a focus gain re-applies the
 * system UI mode.
 */
package com.raltetix.remotemeeting.application.presenter

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.viewModels
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import unnamed.CaptureSession
import unnamed.ExternalEventViewModel
import unnamed.Navigator
import unnamed.NoticeMessenger
import unnamed.PipController
import unnamed.Screen
import unnamed.SharingOptions
import unnamed.ViewTracer

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {

    @Inject
    lateinit var appNavigator: Navigator

    @Inject
    lateinit var pictureInPicture: PipController

    @Inject
    lateinit var userLeaveHintSupport: CaptureSession

    @Inject
    lateinit var noticeMessenger: NoticeMessenger

    private val viewModel by viewModels<ExternalEventViewModel>()

    @Inject
    lateinit var systemUiVisibilityManager: SystemUiVisibilityManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewTracer.logVerbose("MainActivity onCreate")

        // A non-null bundle means the activity is being recreated, so it calls finishActivity and
        // returns early. The layout, the lifecycle observer and initialize() are never set up for
        // that instance.
        if (savedInstanceState != null) {
            ViewTracer.logVerbose("MainActivity exist savedInstanceState")
            appNavigator.finishActivity()
            return
        }

        // Android requires window features to be requested before content is added, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_main)

        lifecycle.addObserver(systemUiVisibilityManager)

        initialize()
    }


    /**
     * New intents go through the same handleIntent as the launch intent in initialize(). setIntent
     * is not called, so the activity's intent property still returns the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        viewModel.handleIntent(intent)
    }


    override fun onUserLeaveHint() {
        super.onUserLeaveHint()
        // The capture session is cancelled only when the controller reports that
        // picture-in-picture can be entered; otherwise leaving the app does nothing here.
        if (pictureInPicture.canEnterPip()) {
            userLeaveHintSupport.cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        appNavigator.release()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        ViewTracer.logDebug("onConfigurationChanged: $newConfig")
        super.onConfigurationChanged(newConfig)
    }


    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        ViewTracer.logDebug("onWindowFocusChanged: $hasFocus")
        // The mode is re-applied only on a focus gain while picture-in-picture is unavailable; a
        // focus loss is only logged.
        if (hasFocus && !pictureInPicture.isPipAvailable()) {
            systemUiVisibilityManager.updateMode()
        }

    }

    private fun resolveColor(id: Int):Int {
        // A null theme is passed, so theme attributes inside the colour resource are not resolved.
        return resources.getColor(id, null)
    }

    private fun initialize() {
        // The launch intent is handled before the bars are coloured and the intro screen is shown.
        viewModel.handleIntent(intent)

        window.statusBarColor = resolveColor(R.color.system_ui_color)
        window.navigationBarColor = resolveColor(R.color.system_ui_color)
        showIntro()
    }

    private fun showIntro() {
        // Opens INTRO with keep-alive turned off.
        appNavigator.navigateTo(Screen.INTRO, SharingOptions.Builder().apply { setKeepAlive(false) }.build())
    }

    private val cachedViews = mutableMapOf<Int, View>()

    fun clearViews() {
        cachedViews.clear()
    }

    /**
     * On a miss it calls findViewById and caches only non-null results, so an id that is absent is
     * looked up again on every call. For example, the first call for an id finds the view and
     * stores it; later calls return the stored view without a lookup until clearViews() empties
     * the map.
     */
    fun getCachedView(id: Int): View? {
        var view = cachedViews[id]
        if (view == null) {
            findViewById<View?>(id)?.let {
                view = it
                cachedViews[id] = it
            }
        }
        return view
    }


}
