/*
 * Runs the information screen. It binds the about layout to InformationViewmodel and turns the
 * model's one-shot LiveData events into Android actions: finishing, opening a URI in an external
 * viewer, opening a URI and then finishing, or adding and removing the license fragment. Key
 * presses and configuration changes flow the other way, into the model, and orientation changes
 * are also posted on the default EventBus. While the screen is resumed, a local broadcast receiver
 * shows a push join dialog, and accepting it starts MainActivity with the event attached. onCreate
 * must run before onConfigurationChanged, because onCreate is what assigns eventBus.
 */
package com.raltetix.remotemeeting.application.ui.menu.submenu

import org.greenrobot.eventbus.EventBus

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.presenter.MainActivity
import com.raltetix.remotemeeting.application.ui.license.LicenseFragment
import com.raltetix.remotemeeting.application.ui.popup.PushJoinDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import unnamed.AboutBinding
import unnamed.Event

import unnamed.ExternalEvent
import unnamed.IntentBuilder
import unnamed.OrientationEvent

@AndroidEntryPoint
class InformationActivity : Hilt_InformationActivity() {
    private val title = "Information"
    private val dialogType = 1

    //push
    private val pushReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // Gets broadcasts matching the RECEIVE_PUSH_JOIN_MESSAGE filter registered in onResume.
        // The receiver is removed in onPause, so dialogs only appear while this screen is resumed.
        override fun onReceive(context: Context, intent: Intent) {
            showPushJoinDialog(intent)
        }
    }

    /**
     * Obtained through viewModels(), which keeps one instance per activity across recreation. The
     * data-bound layout and every observer set up in onCreate share this instance.
     */
    private val viewModel: InformationViewmodel by viewModels()
    /**
     * Stays null until onCreate assigns the default EventBus, and onConfigurationChanged
     * dereferences it with !!.
     */
    private var eventBus: EventBus? = null

    /**
     * Removes the fragment in the license_fragment container with a slide-out animation. Callers
     * must make sure a fragment is present, because a null lookup fails at the !! below.
     */
    private fun removeLicenseFragment() {
        val licenseFragment = supportFragmentManager.findFragmentById(R.id.license_fragment)
        // commitAllowingStateLoss lets the removal go through even after state has been saved, at
        // the cost of the change not being restored if the activity is recreated.
        supportFragmentManager.beginTransaction()
            .apply {
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_right
                )
                remove(licenseFragment!!)
            }
            .commitAllowingStateLoss()
    }

    /**
     * Finishes only when getContentIfNotHandled yields content; a null result leaves the screen
     * open. The payload string itself is ignored.
     */
    private fun handleCloseEvent(event: Event<String>) {
        event.getContentIfNotHandled()
            ?.let {
                finish()
            }
    }

    /**
     * Serves terms, privacy and support pages through whatever app handles ACTION_VIEW. Any
     * exception from startActivity, such as when no app matches, is swallowed and the screen stays
     * as it is.
     */
    private fun handleOpenUri(event: Event<Uri>) {
        event.getContentIfNotHandled()?.let { uri ->
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.setData(uri)
                startActivity(intent)
            } catch (ignore: Exception) {
            }
        }
    }

    /**
     * Handles the update item by opening the URI and then finishing. Unlike handleOpenUri, it
     * reads with peekContent and has no null guard. If startActivity throws, finish is skipped and
     * the screen stays open.
     */
    private fun handleUriAndFinish(event: Event<Uri>) {
        val uri = event.peekContent()
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(uri)
            startActivity(intent)
            finish()
        } catch (ignore: Exception) {
        }
    }

    /**
     * Reconciles the requested license visibility with what the container actually holds. Example:
     * true with no fragment shows it; false with a fragment removes it; false with no fragment
     * comes from back or menu on the plain screen and falls through to onBackPressed. True while a
     * fragment is already shown does nothing, so no second copy is stacked.
     */
    private fun handleLicenseState(event: Event<Boolean>) {
        val show = event.peekContent()
        val licenseFragment = supportFragmentManager.findFragmentById(R.id.license_fragment)
        if (licenseFragment == null && show) {
            showLicenseFragment()
        } else if (licenseFragment != null && show == false) {
            removeLicenseFragment()
        } else if (licenseFragment == null && show == false) {
            onBackPressed()
        }
    }

    /**
     * Adds a fresh LicenseFragment with a slide-in animation. Its close callback leads to
     * removeLicenseFragment, so closing from inside the fragment and closing by key end in the
     * same removal.
     */
    private fun showLicenseFragment() {
        supportFragmentManager.beginTransaction().apply {
            setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_right
            )
            LicenseFragment().apply {
                setCallback(object : LicenseFragment.CloseCallback {
                    override fun onClose() {
                        this@InformationActivity.removeLicenseFragment()
                    }
                })
                // Inside this apply block, this is the new fragment, and add belongs to the
                // enclosing transaction.
                add(R.id.license_fragment, this)
            }
        }.commitAllowingStateLoss()
    }

    /**
     * If no ExternalEvent can be rebuilt from EXTERNAL_EVENT_DATA, the broadcast is dropped and no
     * dialog appears. Joining re-parcels the event under the same key for MainActivity, and cancel
     * does nothing.
     */
    private fun showPushJoinDialog(intent: Intent) {
        val externalEvent =
            ExternalEvent.fromParcelable(intent.getParcelableExtra("EXTERNAL_EVENT_DATA"))
                ?: return
        PushJoinDialogFragment.newInstance(externalEvent).apply {
            listener = (object : PushJoinDialogFragment.PushJoinListener {
                override fun onJoin(externalEventManager: ExternalEvent) {
                    IntentBuilder.ActivityIntentBuilder(this@InformationActivity, MainActivity::class.java).build().toIntent().apply {
                        putExtra(
                            "EXTERNAL_EVENT_DATA",
                            externalEventManager.asParcelable()
                        )
                    }.run {
                        this@InformationActivity.startActivity(this)
                    }
                }

                override fun onCancel() {}
            })
        }.show(supportFragmentManager, PushJoinDialogFragment.factoryTag)
    }

    /**
     * Keeps both consumers in step: EventBus subscribers receive an OrientationEvent, and the
     * model updates its portrait flag.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        eventBus!!.post(OrientationEvent(newConfig.orientation))
        viewModel.orientationOf(newConfig.orientation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before the content view is set, which is why the window
        // setup runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_IMMERSIVE or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        (DataBindingUtil.setContentView<ViewDataBinding>(
            this,
            R.layout.about
        ) as AboutBinding).apply {
            // Setting a lifecycle owner lets the layout's LiveData bindings refresh the views.
            lifecycleOwner = this@InformationActivity
            viewModel = this@InformationActivity.viewModel
        }
        // Each event stream maps to one handler above. Observers tied to this owner only receive
        // events while the activity is at least started.
        this.viewModel.closeEvent.observe(this) { handleCloseEvent(it) }
        this.viewModel.uriEvent.observe(this) { handleOpenUri(it) }
        this.viewModel.updateEvent.observe(this) { handleUriAndFinish(it) }
        this.viewModel.licenseEvent.observe(this) { handleLicenseState(it) }
        // Seeds the portrait flag, since onConfigurationChanged only fires on later changes.
        this.viewModel.orientationOf(resources.configuration.orientation)
        this.eventBus = EventBus.getDefault()
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pushReceiver)
    }

    override fun onResume() {
        super.onResume()
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(pushReceiver, IntentFilter("RECEIVE_PUSH_JOIN_MESSAGE"))
    }

    /**
     * Every key goes to the model, which only reacts to back and menu. With no license shown, back
     * therefore leaves the screen through handleLicenseState calling onBackPressed.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        viewModel.onKeyPressed(keyCode)
        return false
    }
}
