/*
 * Runs a real two-member meeting on the signalling servers and checks the picture-in-picture strip
 * inside a meeting fragment. Ann creates the meeting and Bob joins it. Ann's ConferenceManager
 * reaches the Meeting fragment through a static field, which its view model factory reads when the
 * fragment is created. That field must therefore be set before the fragment is added, and it is
 * cleared after each test. The PiP fragment is added as Meeting's child, handed to the view model,
 * and the view model is bound to Ann's meeting; the test then waits for two tiles and toggles the
 * strip with the PiP button.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.PipManagerOrigin
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.webrtc.EglBase
import org.webrtc.SurfaceViewRenderer
import unnamed.ConferenceApiHolder
import unnamed.ConferenceLayoutMode
import unnamed.ConferenceManager
import unnamed.LayoutDataLoaderImpl
import unnamed.RendererType
import unnamed.SignedInHost
import unnamed.SignallingServers

/**
 * Picture-in-picture's tiles: the meeting screen's PiP fragment, with its tile state bound to the
 * running meeting, shows the other participant's tile (what stays on screen when the app goes to
 * PiP).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferencePipScreenTest {

    /**
     * Bare activity whose only content is an empty FrameLayout carrying the container id that
     * Meeting is added into; the theme is set before super.onCreate so it applies to the views the
     * activity creates.
     */
    class Host : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
            setContentView(FrameLayout(this).apply { id = R.id.container })
        }
    }

    /**
     * The meeting screen: the PiP fragment's parent, which holds the tile state and binds it to the
     * meeting as the conference component builds it, and takes the PiP fragment's callbacks.
     */
    class Meeting : Fragment(), ConferencePipFragment.ConferencePipFragmentCallback {
        /**
         * Set in onCreate from the factory below; reading it before the fragment is created
         * throws, as with any lateinit property.
         */
        lateinit var pipManager: PipManagerOrigin
        /**
         * Renderer types the PiP fragment has handed over through registerRenderer; a set, so a
         * repeated registration adds nothing.
         */
        val registered = HashSet<RendererType>()

        /**
         * The frame carries the id the test adds the PiP fragment under, so the PiP fragment can
         * only be added once this view exists, which commitNow ensures.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.conference_pip_main_fragment }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The factory runs only when the provider has no PipManagerOrigin stored for this
            // fragment yet; it takes its repositories from the static manager, so a null manager
            // fails here with a NullPointerException.
            pipManager = ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    val m = manager!!
                    return PipManagerOrigin(m.adminDataManager, m.selfUserRepository,
                        LayoutDataLoaderImpl(ConferenceApiHolder().getApi())) as T
                }
            }).get(PipManagerOrigin::class.java)
        }

        /**
         * These callbacks are no-ops; only registerRenderer and getEglContext feed anything back
         * to the PiP fragment or the test.
         */
        override fun updatePipEnabled(enabled: Boolean) {}
        override fun setSelfPipVisible(visible: Boolean) {}
        override fun registerRenderer(rendererType: RendererType, renderer: SurfaceViewRenderer) { registered.add(rendererType) }
        override fun setDualModeVisible(value: Boolean) {}
        override fun onLayoutChanged(screenMode: ConferenceLayoutMode, endpointID: String?, isNotification: Boolean) {}
        override fun setFullScreenVisible(value: Boolean) {}
        override fun setFullScreenState(fullScreen: Boolean) {}
        override fun onAttendeeClick(sendButtonIndex: Int) {}
        override fun onFullScreenClicked() {}
        override fun setAttendeeVisible(visible: Boolean) {}
        override fun setPipHeight(height: Int) {}
        /**
         * Gives the PiP renderers the EGL context of Ann's manager, so the static field must still
         * be set when the PiP fragment asks for it.
         */
        override fun getEglContext(): EglBase.Context = manager!!.eglContext
        override fun onPipViewClicked() {}
        override fun setBlinkVisible(visible: Boolean) {}

        /**
         * Static, because the view model factory inside the fragment has no other route to the
         * test's manager.
         */
        companion object { var manager: ConferenceManager? = null }
    }

    companion object {
        /**
         * Started once for the whole class, while host below is a per-test rule built on it.
         */
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)

    @After
    fun tearDown() {
        // Clears the static manager so a later test cannot pick up the meeting that belongs to
        // this one.
        Meeting.manager = null
    }

    @Test
    fun thePipViewShowsTheOtherParticipantsTile() {
        val ann = host.connected("Ann") { it.createConference(0, "Weekly") }
        // Bob joins by the id of Ann's meeting, which gives Ann's screen one other participant.
        val bob = host.connected("Bob") { it.participateById(ann.getConferenceId()) }
        // Must come before Meeting is added, because its onCreate builds the view model from this
        // field.
        Meeting.manager = ann
        val activity = host.open(Host::class.java)
        val meeting = Meeting()
        // commitNow runs the fragment through onCreate and onCreateView synchronously, so its
        // pipManager and its PiP frame exist on the next lines.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, meeting).commitNow()
        val pip = ConferencePipFragment.newInstance()
        meeting.childFragmentManager.beginTransaction().add(R.id.conference_pip_main_fragment, pip).commitNow()
        // The view model gets the PiP fragment before it is bound, so the binding has a fragment
        // to drive.
        meeting.pipManager.pipFragment = pip
        meeting.pipManager.bindConference(ann)
        // Runs the work the binding posted to the main looper; after that, the PiP fragment is
        // expected to have registered its Pip renderer.
        ShadowLooper.idleMainLooper()
        assertTrue(meeting.registered.contains(RendererType.Pip))

        val strip = pip.requireView().findViewById<NormalPipView>(R.id.normal_pip_layout)!!
        val grid = strip.findViewById<ViewGroup>(R.id.conference_pip_grid)!!
        // Counts only the grid's PipItemView children and ignores any other view placed in it.
        fun tiles() = (0 until grid.childCount).map { grid.getChildAt(it) }.filterIsInstance<PipItemView>()
        // Polls in 20 ms steps. The first lambda only builds the failure message; the second is
        // the condition: the strip is shown with two tiles, one for Ann and one for Bob.
        host.waitFor(step = 20, what = { "no tiles of Ann and Bob: ${tiles().size}, strip shown ${strip.visibility == View.VISIBLE}" }) {
            strip.visibility == View.VISIBLE && tiles().size == 2
        }
        // Ann's own participant list must also know Bob's endpoint, since a negative index means
        // absent.
        assertTrue(ann.getParticipantIndex(bob.endpointId) >= 0)

        // The PiP button hides the tiles and shows them again.
        val button = pip.requireView().findViewById<View>(R.id.conference_pip_button)!!
        // performClick runs the click listener synchronously, so visibility is checked straight
        // after each click without idling the looper.
        button.performClick()
        assertTrue("the PiP button left the tiles shown", strip.visibility != View.VISIBLE)
        button.performClick()
        assertTrue("the PiP button did not show the tiles again", strip.visibility == View.VISIBLE)
    }
}
