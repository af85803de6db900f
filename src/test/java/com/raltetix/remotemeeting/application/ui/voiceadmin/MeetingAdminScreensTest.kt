/*
 * Makes Ann the host and Bob a participant over the class's signalling servers. It then shows one
 * admin screen inside a Meeting fragment on Ann's side and checks the effect on Bob's endpoint.
 * When created, Meeting builds the participants list's view model in its own store and passes
 * itself to it as listener and dialog callback. The custom layout screen's view model comes from
 * the map given to Pages in Host. Both read Meeting.manager, so meeting() sets it before adding
 * any fragment, and tearDown clears it.
 */
package com.raltetix.remotemeeting.application.ui.voiceadmin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingFragment
import com.raltetix.remotemeeting.application.ui.customsetting.CustomModeSettingViewModel
import com.raltetix.remotemeeting.application.ui.voiceadmin.manager.ParticipantsListViewModel
import dagger.hilt.android.components.FragmentComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.AppPreferences
import unnamed.ConferenceLayoutMode
import unnamed.ConferenceManager
import unnamed.ControlEvent
import unnamed.CustomModeSettingComponent
import unnamed.DialogCallback
import unnamed.ControlEventListener
import unnamed.PageHost
import unnamed.ParticipantsListDomain
import unnamed.ParticipantsListFragmentComponent
import unnamed.ParticipantsListManagerImpl
import unnamed.PreferenceStoreImpl
import unnamed.SignedInHost
import unnamed.SignallingServers
import unnamed.ViewContractImpl
import unnamed.ConferenceApiHolder

/**
 * The meeting's admin screens, in a meeting of two endpoints on the stand-ins: the host's
 * participants list shows the other participant and mutes it from its row; the custom layout
 * screen applies a template, and the other endpoint's meeting takes the custom layout.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class MeetingAdminScreensTest {

    /** Hosts the meeting screen, with the app component's injection of its admin screens. */
    class Host : PageHost() {
        /** The custom layout screen's view model, as the view model component makes it. */
        override fun pages(): FragmentComponent = object : Pages(mapOf(CustomModeSettingViewModel::class.java to {
            // Made when the screen first asks for it, from Ann's custom mode manager and app
            // preferences. Meeting.manager!! throws if it is not set by then.
            CustomModeSettingViewModel(Meeting.manager!!.customModeManager, AppPreferences(PreferenceStoreImpl(application)))
        })), ParticipantsListFragmentComponent, CustomModeSettingComponent {
            // Each admin screen gets quiet for its notices and nothing else.
            override fun injectParticipantsListFragment(fragment: ParticipantsListFragment) {
                fragment.noticeMsg = quiet
            }

            override fun injectCustomModeSettingFragment(fragment: CustomModeSettingFragment) {
                fragment.noticeMsg = quiet
            }
        }
    }

    /** The meeting screen: it owns the participants list's view model, as ConferenceFragment does. */
    class Meeting : Fragment(), ControlEventListener, DialogCallback {
        /**
         * Its root's id is the container that meeting() adds the screen under.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.conference_voice_request_list_layout }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The manager is read once, on creation, and the factory ignores modelClass. The
            // domain and the list manager are built from that conference's data, self user and
            // admin repositories, and initViewModel hands the model this fragment.
            val conference = manager!!
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T = ParticipantsListViewModel(
                    ParticipantsListDomain(ConferenceApiHolder().getApi(), conference.conferenceDataRepository),
                    ParticipantsListManagerImpl(
                        ViewContractImpl(conference.conferenceDataRepository, conference.selfUserRepository, conference.adminDataManager),
                        conference.adminDataManager, conference.selfUserRepository, conference.conferenceDataRepository),
                    conference) as T
            }).get(ParticipantsListViewModel::class.java).initViewModel(this)
        }

        /**
         * Control events, messages and dismissals are ignored here.
         */
        override fun onControlEvent(event: ControlEvent) {}
        /**
         * Dialogs are shown in this fragment's child manager, tagged with the action.
         */
        override fun onDialogAction(dialog: DialogFragment, action: String) = dialog.show(childFragmentManager, action)
        override fun onMessage(message: String) {}
        override fun onDismiss() {}
        /**
         * Always reports that no dialog is showing.
         */
        override fun isDialogShowing(tag: String?) = false

        companion object { var manager: ConferenceManager? = null }
    }

    companion object {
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

    /** Ann hosts, Bob joins; Ann's meeting screen shows [screen] over it. */
    private fun meeting(screen: Fragment): Pair<ConferenceManager, Fragment> {
        val ann = host.connected("Ann") { it.createConference(0, "Weekly") }
        // Bob joins by the conference id Ann's manager holds.
        val bob = host.connected("Bob") { it.participateById(ann.conferenceId) }
        Meeting.manager = ann
        val activity = host.open(Host::class.java)
        val meeting = Meeting()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, meeting).commitNow()
        // Each commitNow finishes before the next one, so the Meeting view and its container exist
        // when the screen is added.
        meeting.childFragmentManager.beginTransaction().add(R.id.conference_voice_request_list_layout, screen).commitNow()
        ShadowLooper.idleMainLooper()
        // Bob's manager is returned so the effect can be checked on his side.
        return bob to screen
    }

    /**
     * Searches depth-first, starting with root itself. The first TextView whose whole text equals
     * text gives its parent, which is taken as the row. Returns null if there is none.
     */
    private fun rowOf(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root.parent as View
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { rowOf(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theHostSeesTheOtherParticipantAndMutesItFromItsRow() {
        val (bob, list) = meeting(ParticipantsListFragment())
        // Waiting until the mic is on first means the later check sees a change made by the tap.
        host.waitFor({ "Bob's mic is on" }) { bob.isMicEnabled }
        // The control stand-in knows no display names: Bob's row is found by his endpoint.
        val rows = list.requireView().findViewById<RecyclerView>(R.id.participants_list)!!
        val model = (list as ParticipantsListFragment).viewModel
        // Recomputed on every call, because the summary changes as participants load. The index is
        // -1 until Bob is listed.
        val bobsRow = { model.participantsSummary.value?.list.orEmpty().indexOfFirst { it.endpointID == bob.endpointId } }
        // A view holder exists only once the row is laid out, so both conditions are awaited.
        host.waitFor({ "Bob's row shows" }) { bobsRow() >= 0 && rows.findViewHolderForAdapterPosition(bobsRow()) != null }
        rows.findViewHolderForAdapterPosition(bobsRow())!!.itemView.findViewById<View>(R.id.item_mic)!!.performClick()
        host.waitFor({ "Bob's mic was never turned off" }) { !bob.isMicEnabled }
    }

    @Test
    fun anAppliedTemplateBecomesTheOtherEndpointsLayout() {
        val (bob, screen) = meeting(CustomModeSettingFragment())
        // The template row appears asynchronously. Its parent then takes the tap, and the apply
        // button is tapped after it.
        host.waitFor({ "the template shows" }) { rowOf(screen.requireView(), "Side by side") != null }
        rowOf(screen.requireView(), "Side by side")!!.performClick()
        screen.requireView().findViewById<View>(R.id.apply_button)!!.performClick()
        // Bob's meeting switching to CUSTOM_LAYOUT shows that the applied template reached his
        // endpoint.
        host.waitFor({ "Bob's layout never changed" }) { bob.layoutMode == ConferenceLayoutMode.CUSTOM_LAYOUT }
        assertEquals(ConferenceLayoutMode.CUSTOM_LAYOUT, bob.layoutMode)
    }
}
