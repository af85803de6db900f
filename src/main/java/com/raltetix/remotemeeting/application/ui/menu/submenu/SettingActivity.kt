/*
 * Hosts SettingFragment in a full-screen window and acts as its SettingActions listener, reporting
 * the outcome to the caller through setResult. Launch extras for login state, network-setting
 * entry, reconnect access code, reconnect flag, connection type and bundle are read lazily from
 * the intent. The first two configure the fragment in onCreate, and the last four are echoed back
 * in the result intent beside RETURN_SETTING. Speaker and back answer RESULT_CONNECT or
 * RESULT_CLOSE before finishing, and profile opens InformationActivity. Between onResume and
 * onPause, a local broadcast receiver shows a push join dialog.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu

import org.greenrobot.eventbus.EventBus

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.presenter.MainActivity
import com.raltetix.remotemeeting.application.ui.popup.PushJoinDialogFragment
import dagger.hilt.android.AndroidEntryPoint

import unnamed.ExternalEvent
import unnamed.IntentBuilder
import unnamed.OrientationEvent

@AndroidEntryPoint
class SettingActivity : Hilt_SettingActivity(), SettingFragment.SettingActions {
    /**
     * RESULT_DEFAULT equals RESULT_CONNECT (1), so a caller cannot tell them apart; both differ
     * from RESULT_CLOSE (2).
     */
    companion object {
        const val RESULT_CONNECT = 1
        const val RESULT_CLOSE = 2
        const val RESULT_DEFAULT = RESULT_CONNECT
    }

    private val requestCodeNetwork = 9
    private val requestCodeLogin = 18
    private val requestCodeAccess = 27
    private val requestCodeRecon = 36
    private val requestCodeBack = 16
    private val requestCodeType = 36
    private val requestCodeBundle = 33

    private var eventBus: EventBus = EventBus.getDefault()

    /**
     * Each extra is read on first use, once the intent is available, and falls back to false or
     * null when it is absent.
     */
    private val loggedIn: Boolean by lazy {
        intent?.getBooleanExtra("LOGINED", false) ?: false
    }

    private val networkSettingRequested: Boolean by lazy {
        intent?.getBooleanExtra("ENTER_NETWORK_SETTING", false) ?: false
    }

    private val reconnectAccessCode: String? by lazy {
        intent?.getStringExtra("SETTING_RECONNECT_ACCESSCODE") ?: null
    }

    private val reconnectRequested: Boolean by lazy {
        intent?.getBooleanExtra("EXTRA_REQ_CODE_SETTING_RECONNECT", false) ?: false
    }

    private val currentType: String? by lazy {
        intent?.getStringExtra("EXTRA_REQ_CODE_CURRENT_TYPE") ?: null
    }

    private val currentBundle: Bundle? by lazy {
        intent?.getBundleExtra("EXTRA_REQ_CODE_CURRENT_BUNDLE") ?: null
    }

    /**
     * Created along with the activity and configured in onCreate before it is added.
     */
    private val settingFragment = SettingFragment()

    /**
     * Only sets the result; every caller then finishes, either directly or through
     * super.onBackPressed, so the result is delivered. The code goes under RETURN_SETTING, and the
     * reconnect code, reconnect flag, type and bundle pass through as received, nulls included.
     */
    private fun sendResult(code: Int) {
        IntentBuilder.ActivityIntentBuilder(applicationContext)
            .build()
            .toIntent()
            .apply {
                putExtra(
                    "RETURN_SETTING",
                    code
                )
                putExtra(
                    "SETTING_RECONNECT_ACCESSCODE",
                    reconnectAccessCode
                )
                putExtra(
                    "EXTRA_REQ_CODE_SETTING_RECONNECT",
                    reconnectRequested
                )
                "connectType $currentType"
                "connectBundle $currentBundle"
                putExtra("EXTRA_REQ_CODE_CURRENT_TYPE", currentType)
                putExtra("EXTRA_REQ_CODE_CURRENT_BUNDLE", currentBundle)
            }.run {
                setResult(Activity.RESULT_OK, this)
            }
    }

    /**
     * Drops the broadcast when no ExternalEvent can be rebuilt. Joining starts MainActivity for a
     * result with request code 0, carrying the re-parcelled event.
     */
    private fun handlePushIntent(intent: Intent?) {
        val externalEvent =
            ExternalEvent.fromParcelable(intent!!.getParcelableExtra("EXTERNAL_EVENT_DATA"))
                ?: return

        PushJoinDialogFragment.newInstance(externalEvent).apply {
            listener = (object : PushJoinDialogFragment.PushJoinListener {
                override fun onJoin(externalEventManager: ExternalEvent) {
                    IntentBuilder.ActivityIntentBuilder(applicationContext, MainActivity::class.java).build().toIntent().apply {
                        putExtra(
                            "EXTERNAL_EVENT_DATA",
                            externalEventManager.asParcelable()
                        )
                    }.run {
                        this@SettingActivity.startActivityForResult(this, 0)
                    }
                }

                override fun onCancel() {}
            })
        }.show(supportFragmentManager, PushJoinDialogFragment.factoryTag)
    }

    //push
    private var pushBroadCastReceiver = object : BroadcastReceiver() {
        // Only receives RECEIVE_PUSH_JOIN_MESSAGE broadcasts, and only between onResume and
        // onPause.
        override fun onReceive(context: Context?, intent: Intent?) {
            handlePushIntent(intent)
        }
    }

    /**
     * replace removes any fragment already in setting_fragment_layout, including one restored
     * after recreation. A plain commit is used because this runs from onCreate, before state is
     * saved.
     */
    private fun showSettingFragment() {
        supportFragmentManager.apply {
            beginTransaction().apply {
                replace(R.id.setting_fragment_layout, settingFragment)
                commit()
            }
        }
    }

    /**
     * The result is set before finish so that the caller receives RESULT_CONNECT.
     */
    override fun onSpeakerClicked() {
        sendResult(RESULT_CONNECT)
        finish()
    }

    override fun onMicClicked() {
    }

    override fun onHeaderBackClicked() {
        sendResult(RESULT_CLOSE)
        finish()
    }

    /**
     * System back reports the same RESULT_CLOSE as the header button, and super.onBackPressed does
     * the finishing.
     */
    override fun onBackPressed() {
        sendResult(RESULT_CLOSE)
        super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only notifies EventBus subscribers; unlike the information screen, there is no view
        // model to update.
        eventBus.post(OrientationEvent(newConfig.orientation))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        setContentView(R.layout.setting_activity_layout)
        // The listener and both flags are set before showSettingFragment adds the fragment.
        // isEnabled follows LOGINED and isRestricted follows ENTER_NETWORK_SETTING.
        settingFragment.run {
            listener = this@SettingActivity
            isEnabled = loggedIn
            isRestricted = networkSettingRequested
        }
        showSettingFragment()
    }

    override fun onPause() {
        super.onPause()
        // runCatching discards any exception from unregistering, so the pause always completes.
        runCatching {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(pushBroadCastReceiver)
        }
    }

    override fun onResume() {
        super.onResume()
        // Registration is wrapped the same way, so a failure here leaves the screen running
        // without push dialogs.
        runCatching {
            LocalBroadcastManager.getInstance(this)
                .registerReceiver(pushBroadCastReceiver, IntentFilter("RECEIVE_PUSH_JOIN_MESSAGE"))
        }
    }

    /**
     * Builds the intent from the application context and adds FLAG_ACTIVITY_NEW_TASK. No result is
     * set and nothing finishes, so this screen stays underneath.
     */
    override fun onProfileClicked() {
        IntentBuilder.ActivityIntentBuilder(applicationContext, InformationActivity::class.java).build().toIntent().run {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            this@SettingActivity.startActivity(this)
        }
    }
}
