/*
 * Runs the invite screen inside a Meeting fragment in Robolectric, against the servers that the
 * SignedInHost rule holds. The test creates two colleague accounts and a meeting through the
 * conference API. It then adds Meeting to a Host activity and InviteFragment into Meeting's child
 * container. Meeting implements DialogCallback by handing every call to a FragmentDialogController
 * on its child fragment manager, so the invitation's message popup is looked up there. The
 * invitation's outcome reaches a recording callback, and the recent tab is read after the pager
 * switches to it.
 */
package com.raltetix.remotemeeting.application.ui.invite

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceDataRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader
import com.raltetix.remotemeeting.application.ui.popup.InviteDialogFragment
import dagger.hilt.android.components.FragmentComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.ConferenceApiHolder
import unnamed.DialogCallback
import unnamed.FragmentDialogController
import unnamed.InviteDialogFragmentComponent
import unnamed.OnSuccess
import unnamed.PageHost
import unnamed.ServerConfig
import unnamed.SignallingServers
import unnamed.SignedInHost

/**
 * The invite screen during a meeting lists the member's colleagues from the web
 * stand-in; picking one and confirming the message sends the invitation, and the invited colleague
 * then shows in the recent tab.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InviteScreenTest {
    /** The app's activity, with the app component's injection of the invitation's message popup. */
    class Host : PageHost() {
        /**
         * The invitation popup's notice messenger is the superclass's quiet one.
         */
        override fun pages(): FragmentComponent = object : Pages(), InviteDialogFragmentComponent {
            override fun inject(inviteDialogFragment: InviteDialogFragment) {
                inviteDialogFragment.noticeMsg = quiet
            }
        }
    }

    /** The meeting screen: it hosts the invite screen and shows its popups, as ConferenceFragment does. */
    class Meeting : Fragment(), DialogCallback {
        /**
         * Lazy, so the child fragment manager is first read on a dialog call, once the fragment is
         * attached.
         */
        private val popups by lazy { FragmentDialogController(childFragmentManager) }

        /**
         * A bare container whose id is where the invite fragment goes.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.conference_timeline_fragment }

        /**
         * Each DialogCallback call is forwarded unchanged to the controller.
         */
        override fun onDialogAction(dialog: DialogFragment, action: String) = popups.onDialogAction(dialog, action)
        override fun onMessage(message: String) = popups.onMessage(message)
        override fun onDismiss() = popups.onDismiss()
        override fun isDialogShowing(tag: String?) = popups.isDialogShowing(tag)
    }

    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)

    /**
     * Polls for up to 20 seconds; each pass runs ready work and also advances the main looper's
     * clock by 300 ms, so delayed posts run too.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS); Thread.sleep(20)
        }
    }

    /**
     * Names of the rows laid out now, in child order, skipping rows with no name or an empty one;
     * a null list gives an empty list.
     */
    private fun names(list: RecyclerView?): List<String> = (0 until (list?.childCount ?: 0)).mapNotNull {
        list!!.getChildAt(it).findViewById<TextView>(R.id.name_text)?.text?.toString()?.takeIf { name -> name.isNotEmpty() }
    }

    @Test
    fun aPickedColleagueIsInvited_andThenShowsAmongTheRecentOnes() {
        RmApplication.context = RuntimeEnvironment.getApplication()
        // Both colleagues belong to the same customer, demo.
        host.web.addAccount("ann@example.com", "password1", "Ann", "demo")
        host.web.addAccount("bob@example.com", "password1", "Bob", "demo")
        val created = runBlocking {
            val conference = ConferenceDataRepo().apply { title = "Weekly" }
            ConferenceApiHolder().getApi().createChannel(RCDRepo(RCDRepoData(conference, Endpoint().apply { displayName = "Host" })), 0, "Weekly")
        }
        // The cast throws if the creation did not succeed.
        val conferenceId = ((created as OnSuccess).data as ConferenceRCDRepo).conference.conferenceID

        val activity = host.open(Host::class.java)
        val meeting = Meeting()
        activity.supportFragmentManager.beginTransaction().add(R.id.container, meeting).commitNow()
        val invite = InviteFragment()
        val outcome = ArrayList<String?>()
        // Records the success message, or the error prefixed with "error: ", so a failure shows in
        // the final assertion.
        invite.callback = object : InviteFragment.InviteCallback {
            override fun onClose() {}
            override fun onResponse(responseHeader: ResponseHeader?) {}
            override fun onSuccess(message: String?) { outcome += message }
            override fun onError(message: String?) { outcome += "error: $message" }
        }
        // What the meeting screen hands on: the meeting, the inviting member's name, no picture.
        invite.setInviteInfo(conferenceId, "Host", null)
        // commitNow makes the invite view at once, inside Meeting's container.
        meeting.childFragmentManager.beginTransaction().add(R.id.conference_timeline_fragment, invite).commitNow()
        val root = invite.requireView()
        val pager = root.findViewById<androidx.viewpager.widget.ViewPager>(R.id.invite_contacts_pager)!!
        // A tab's list, once the pager has made the tab's view.
        fun tab(index: Int): RecyclerView? = (pager.adapter as androidx.fragment.app.FragmentPagerAdapter)
            .getItem(index).view?.findViewById(R.id.invite_list_recyclerview)

        // Waits for both colleagues in list order, Ann before Bob.
        waitFor("the colleagues") { names(tab(0)) == listOf("Ann", "Bob") }
        (0 until tab(0)!!.childCount).map { tab(0)!!.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.name_text)?.text?.toString() == "Ann" }
            .findViewById<View>(R.id.contact_row)!!.performClick()
        // The count label reads (1) after one pick.
        waitFor("the picked colleague") { root.findViewById<TextView>(R.id.invite_select_count)!!.text.toString() == "(1)" }
        assertEquals(View.VISIBLE, root.findViewById<View>(R.id.invite_select_count)!!.visibility)

        // The header's right button opens the message popup, which is then found in Meeting's
        // child manager.
        root.findViewById<View>(R.id.invite_header_right_button)!!.performClick()
        waitFor("the message popup") { meeting.childFragmentManager.findFragmentByTag(InviteDialogFragment.fragmentTag)?.view != null }
        val popup = meeting.childFragmentManager.findFragmentByTag(InviteDialogFragment.fragmentTag)!!.requireView()
        // The popup names the picked colleague.
        assertEquals("Ann", popup.findViewById<TextView>(R.id.invite_popup_invite_user_info)!!.text.toString())
        popup.findViewById<EditText>(R.id.invite_popup_invite_message)!!.setText("Join us")
        popup.findViewById<View>(R.id.invite_message_ok)!!.performClick()

        waitFor("the invitation's outcome") { outcome.isNotEmpty() }
        // Exactly one outcome, the completion message; an error would show up here as "error:
        // ...".
        assertEquals(listOf(RuntimeEnvironment.getApplication().getString(R.string.invite_complete)), outcome)
        // The screen reloads its lists: the invited colleague now stands among the recent ones.
        pager.currentItem = 1
        // Tab 1's view is made after the pager moves to it; until then tab(1) is null and names
        // returns an empty list.
        waitFor("the recent tab") { names(tab(1)) == listOf("Ann") }
    }
}
