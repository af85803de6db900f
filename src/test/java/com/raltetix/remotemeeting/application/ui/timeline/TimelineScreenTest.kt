/*
 * Puts two endpoints in one meeting through the signalling servers shared by the class and opens
 * the Host activity on the first endpoint. A TimelineFragment is then nested inside a Meeting
 * fragment that has already made the TimelineViewModel. The second endpoint sends a chat line from
 * its own TimelineViewModel, and the test polls every text on the timeline's view until the line
 * shows. Meeting.manager must be set before the Meeting fragment is created, because its factory
 * reads it, and tearDown clears it after each test.
 */
package com.raltetix.remotemeeting.application.ui.timeline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager
import dagger.hilt.android.components.FragmentComponent
import org.junit.After
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.ConferenceManager
import unnamed.PageHost
import unnamed.SignedInHost
import unnamed.SignallingServers
import unnamed.TimelineFragmentInjector
import unnamed.TimelineViewModel

/**
 * The meeting's timeline screen: in a meeting of two endpoints, a chat line that the other
 * endpoint sends shows in this endpoint's chat page, through each meeting's own timeline repository.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class TimelineScreenTest {

    /** Hosts the timeline over the meeting screen, with the app component's injection of it. */
    class Host : PageHost() {
        /**
         * The component given to the pages is also a TimelineFragmentInjector. Its inject fills
         * the fragment's fields with a visibility manager over this activity and with quiet.
         */
        override fun pages(): FragmentComponent = object : Pages(), TimelineFragmentInjector {
            override fun inject(fragment: TimelineFragment) {
                fragment.systemUiVisibilityManager = SystemUiVisibilityManager(this@Host)
                fragment.noticeMessenger = quiet
            }
        }
    }

    /** The meeting screen: the timeline's parent, whose view model it shares. */
    class Meeting : Fragment() {
        /**
         * Its root carries the id the timeline is added under.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.conference_timeline_fragment }

        /** The meeting screen makes the timeline's view model, as ConferenceFragment does. */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The factory ignores modelClass and always builds a TimelineViewModel over manager,
            // and manager!! throws if it was not set first. Creating the model here in onCreate
            // puts it in this fragment's store before the child timeline is added.
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = TimelineViewModel(manager!!) as T
            }).get(TimelineViewModel::class.java)
        }

        /**
         * Static so the factory can reach the manager. It outlives each test, hence the reset in
         * tearDown.
         */
        companion object { var manager: ConferenceManager? = null }
    }

    companion object {
        /**
         * One set of servers serves every test in the class, and the SignedInHost rule is made per
         * test on top of it.
         */
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        Meeting.manager = null
    }

    /**
     * Collects every TextView's text depth-first. Leaf views that are not TextViews add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aChatLineFromTheOtherEndpointShowsInTheChatPage() {
        // Ann creates the conference, and Bob joins it by Ann's conference id.
        val ann = host.connected("Ann") { it.createConference(0, "Weekly") }
        val bob = host.connected("Bob") { it.participateById(ann.getConferenceId()) }
        // Set before the Meeting fragment is created.
        Meeting.manager = ann
        val activity = host.open(Host::class.java)
        val meeting = Meeting()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, meeting).commitNow()
        val timeline = TimelineFragment()
        meeting.childFragmentManager.beginTransaction().add(R.id.conference_timeline_fragment, timeline).commitNow()
        // Runs what the fragments posted while being created.
        ShadowLooper.idleMainLooper()

        // Bob's model is not tied to any screen here. It is used only to send.
        TimelineViewModel(bob).sendSelfMessage("hello from Bob")

        // Polls until the line appears among the texts in Ann's timeline view.
        host.waitFor({ "the line never showed" }) { texts(timeline.requireView()).any { it.contains("hello from Bob") } }
    }
}
