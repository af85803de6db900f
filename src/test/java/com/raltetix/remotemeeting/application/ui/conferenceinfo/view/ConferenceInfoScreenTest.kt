/*
 * An end-to-end Robolectric test connects two signed-in endpoints through the SignallingServers
 * rule and opens ConferenceInfoFragment inside a Meeting fragment on a Host activity. It checks
 * the shown title, the shared text and a rename that the second endpoint reads. Meeting builds the
 * ConferenceInfoViewModel from the companion's manager, which the test sets to Ann's endpoint
 * before the fragment is created and tearDown clears. Host sets noticeMsg to quiet on both pages.
 * The title, the popup and the remote refresh all arrive asynchronously, so each is polled with
 * host.waitFor.
 */
package com.raltetix.remotemeeting.application.ui.conferenceinfo.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.ui.popup.EditTextPopupDialogFragment
import dagger.hilt.android.components.FragmentComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.ConferenceApiHolder
import unnamed.ConferenceInfoDomainImpl
import unnamed.ConferenceInfoEditDomainImpl
import unnamed.ConferenceInfoFragmentComponent
import unnamed.ConferenceInfoManagerImpl
import unnamed.ConferenceManager
import unnamed.ConferenceTitleUpdater
import unnamed.ConferenceUpdater
import unnamed.DialogCallback
import unnamed.EditTextPopupDialogFragmentComponent
import unnamed.EnterprisePreferences
import unnamed.FragmentDialogController
import unnamed.PageHost
import unnamed.PreferenceStoreImpl
import unnamed.SignedInHost
import unnamed.SignallingServers

/**
 * The meeting-info screen of a running meeting: it shows the meeting's title and shares its
 * access code; the host renames the meeting through the screen's edit popup, and the other
 * endpoint reads the new title when it refreshes the meeting's info.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceInfoScreenTest {

    /** Hosts the info screen over the meeting screen, with the app component's injection of both pages. */
    class Host : PageHost() {
        /**
         * One object implements both component interfaces, so the same page component injects both
         * the info fragment and the edit popup.
         */
        override fun pages(): FragmentComponent = object : Pages(), ConferenceInfoFragmentComponent,
            EditTextPopupDialogFragmentComponent {
            override fun injectConferenceInfoFragment(conferenceInfoFragment: ConferenceInfoFragment) {
                conferenceInfoFragment.noticeMsg = quiet
            }

            override fun inject(editTextPopupDialogFragment: EditTextPopupDialogFragment) {
                editTextPopupDialogFragment.noticeMsg = quiet
            }
        }
    }

    /**
     * The meeting screen: the info screen's parent, which shows its popups and holds its view model,
     * built over the meeting as the conference component builds it.
     */
    class Meeting : Fragment(), DialogCallback {
        /**
         * Built over the child fragment manager, so the info screen's popups become children of
         * this fragment, which is where the test later finds the 'TITLE' popup.
         */
        private lateinit var dialogs: FragmentDialogController

        /**
         * The container's id is conference_info_fragment, the id the test uses to add the info
         * fragment as a child.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.conference_info_fragment }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            dialogs = FragmentDialogController(childFragmentManager)
            // The factory runs on this first get() for the owner, during onCreate, so manager must
            // be set before the fragment is added.
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    // Throws a NullPointerException if the test has not set manager.
                    val m = manager!!
                    // Records a successful login in the enterprise preferences before the info
                    // domain reads them.
                    val settings = EnterprisePreferences(PreferenceStoreImpl(requireContext())).apply { setSuccessLogin(true) }
                    val session = m.conferenceDataRepository
                    val self = m.selfUserRepository
                    val admin = m.adminDataManager
                    // The read domain, the edit domain (updates go through the conference API) and
                    // the title updater all use the same session repository.
                    return ConferenceInfoViewModel(ConferenceInfoManagerImpl(
                        ConferenceInfoDomainImpl(settings, session, self, admin, m.lockManager),
                        ConferenceInfoEditDomainImpl(ConferenceUpdater(ConferenceApiHolder().getApi()), session, self, admin),
                        ConferenceTitleUpdater(session, admin))) as T
                }
            }).get(ConferenceInfoViewModel::class.java)
        }

        /**
         * Each DialogCallback method forwards to the dialog controller.
         */
        override fun onDialogAction(dialog: DialogFragment, action: String) = dialogs.onDialogAction(dialog, action)
        override fun onMessage(message: String) = dialogs.onMessage(message)
        override fun onDismiss() = dialogs.onDismiss()
        override fun isDialogShowing(tag: String?) = dialogs.isDialogShowing(tag)

        /**
         * Kept in the companion because the factory reads it when the view model is created;
         * tearDown resets it so no endpoint carries over into the next test.
         */
        companion object { var manager: ConferenceManager? = null }
    }

    companion object {
        /**
         * A class rule, so the servers are set up around the whole class and every test's
         * SignedInHost connects to them.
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

    @Test
    fun theScreenShowsTheTitleAndSharesTheAccessCode_aRenameReachesTheOtherEndpoint() {
        // Ann creates the 'Weekly' meeting; Bob then joins it by Ann's conference id.
        val ann = host.connected("Ann", media = false) { it.createConference(0, "Weekly") }
        val bob = host.connected("Bob", media = false) { it.participateById(ann.getConferenceId()) }
        // Must be set before the Meeting fragment is created, because its onCreate builds the view
        // model from it.
        Meeting.manager = ann
        val activity = host.open(Host::class.java)
        val meeting = Meeting()
        // commitNow runs the transaction at once, so the meeting's view and child manager exist
        // before the info fragment is added to conference_info_fragment.
        activity.supportFragmentManager.beginTransaction().add(R.id.container, meeting).commitNow()
        val info = ConferenceInfoFragment()
        meeting.childFragmentManager.beginTransaction().add(R.id.conference_info_fragment, info).commitNow()
        ShadowLooper.idleMainLooper()
        val views = info.requireView()

        val title = views.findViewById<android.widget.TextView>(R.id.info_title_value)!!
        val meetingTitle = ann.conferenceDataRepository.getTitle()
        // The title is taken from Ann's repository rather than assumed to be 'Weekly'; it must be
        // non-empty for the comparison to mean anything.
        assertTrue(meetingTitle.isNotEmpty())
        // Polls every 20 ms until the view shows the repository's title.
        host.waitFor(step = 20, what = { "the title never showed: '${title.text}', the meeting's: '$meetingTitle'" }) { title.text.toString() == meetingTitle }

        views.findViewById<View>(R.id.info_share_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The share button starts a chooser; the send intent inside its EXTRA_INTENT carries the
        // shared text.
        val chooser = shadowOf(activity).nextStartedActivity
        @Suppress("DEPRECATION")
        val shared = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared, shared.contains(meetingTitle))
        val accessCode = ann.conferenceDataRepository.id
        assertTrue(accessCode.isNotEmpty())
        // The shared text must end with the access code, which is the repository's id.
        assertTrue(shared, shared.endsWith(accessCode))

        // Clicking the title is expected to open the rename popup tagged 'TITLE'; the wait below
        // keeps looking until the popup's view exists.
        title.performClick()
        var popup: EditTextPopupDialogFragment? = null
        host.waitFor(step = 20, what = { "the rename popup never opened" }) {
            popup = meeting.childFragmentManager.findFragmentByTag("TITLE") as EditTextPopupDialogFragment?
            popup?.view != null
        }
        val input = popup!!.requireView().findViewById<EditText>(R.id.popup_edit_text)!!
        // The current title is offered as the hint, not as text, so setText replaces an empty
        // field.
        assertEquals(meetingTitle, input.hint.toString())
        input.setText("Renamed")
        // popup_button2 is the button that applies the rename.
        popup!!.requireView().findViewById<View>(R.id.popup_button2)!!.performClick()

        // On each round Bob re-reads the conference info and sleeps 200 ms before comparing, so
        // every poll takes at least that long.
        host.waitFor(step = 20, what = { "the other endpoint never read the new title: ${bob.conferenceDataRepository.getTitle()}" }) {
            bob.refreshConferenceInfo()
            Thread.sleep(200)
            bob.conferenceDataRepository.getTitle() == "Renamed"
        }
    }
}
