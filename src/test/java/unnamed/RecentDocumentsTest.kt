/*
 * Runs a two-member meeting under Robolectric and checks that a document uploaded from the
 * document screen appears in its recent list, and that a tap on that row opens the document for
 * the other member. Host gives the document screen its dependencies. Meeting creates the
 * fragment-scoped and activity-scoped view models from a ConferenceManager and then commits the
 * document screen. The test must set that manager before it opens the activity, and tearDown
 * clears it afterwards. Each result appears later, so the upload, the recent row and the other
 * side's opener are each polled with waitFor instead of being asserted at once.
 */
package unnamed

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.framework.SystemUiVisibilityManager
import com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment
import com.raltetix.remotemeeting.application.ui.documentviews.documentshare.viewmodel.DocumentShareViewModel
import dagger.hilt.android.components.FragmentComponent
import java.io.ByteArrayInputStream
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The recent documents in a meeting of two endpoints (web stand-in, broker and control stand-in): the
 * document screen's "Recent" button lists the meeting's uploaded documents, and a tap on one shares it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class RecentDocumentsTest {
    /**
     * A JUnit class rule, so one set of signalling servers serves every test in this class; the
     * per-test SignedInHost rule is built on them.
     */
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)

    /** Hosts the meeting screen, with the app component's injection of the document screen. */
    class Host : PageHost() {
        // The returned component also implements DocumentShareStorageComponent. Its
        // injectDocumentShareStorageFragment gives the document screen a system UI manager for
        // this activity, a picture-in-picture controller built with null, and the quiet notice
        // messenger.
        override fun pages(): FragmentComponent = object : Pages(), DocumentShareStorageComponent {
            override fun injectDocumentShareStorageFragment(fragment: DocumentShareStorageFragment) {
                fragment.systemUiVisibilityManager = SystemUiVisibilityManager(this@Host)
                fragment.pictureInPicture = PipControllerImpl(null)
                fragment.noticeMessenger = quiet
            }
        }
    }

    /** The meeting screen: its view models and the document screen, as ConferenceFragment makes them. */
    class Meeting : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.conference_document_share_fragment }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // manager!! throws NullPointerException unless Meeting.manager was set before this
            // view is created, which is why the test assigns it before opening the activity.
            val factory = ConferenceViewModelFactory(manager!!)
            // The storage view model is scoped to this fragment and DocumentShareViewModel to the
            // activity. Both are requested before the child screen is committed, so they already
            // exist when the document screen is created.
            ViewModelProvider(this, factory)[DocumentShareStorageViewModel::class.java]
            ViewModelProvider(requireActivity(), factory)[DocumentShareViewModel::class.java]
            childFragmentManager.beginTransaction()
                .replace(R.id.conference_document_share_fragment, DocumentShareStorageFragment(), "document_storage").commitNow()
        }

        /**
         * The manager is held in a static field rather than passed to the constructor, so Meeting
         * keeps the no-argument constructor that fragments need. tearDown nulls it so that one
         * test's manager cannot reach the next test.
         */
        companion object { var manager: ConferenceManager? = null }
    }

    @After
    fun tearDown() {
        Meeting.manager = null
    }

    @Test
    fun theRecentDocumentsListTheMeetingsUploads_andATapOnOneSharesIt() {
        val ann = host.connected("Ann") { it.createConference(0, "Weekly") }
        val bob = host.connected("Bob") { it.participateById(ann.conferenceId) }
        bob.documentOpener
        bob.documentRepository
        Meeting.manager = ann
        val activity = host.open(Host::class.java)
        // commitNow runs Meeting's onViewCreated, which itself commits the document screen at
        // once. That is why the tag lookup on its child manager finds the screen.
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, Meeting()).commitNow()
        val meeting = activity.supportFragmentManager.findFragmentById(R.id.container)!!
        val storage = meeting.childFragmentManager.findFragmentByTag("document_storage") as DocumentShareStorageFragment

        // Ann uploads a document from the document screen.
        val bytes = ByteArray(100_000) { it.toByte() }
        // runBlocking keeps the test thread here until uploadDocument returns. The upload is a
        // 100,000-byte array whose values wrap through the byte range.
        runBlocking {
            storage.uploadDocument(UploadSource(PickType.DOCUMENT, "plan.pdf", bytes.size.toLong(), "application/pdf",
                ByteArrayInputStream(bytes)))
        }
        // The upload is confirmed only through Ann's document repository, polled until it holds an
        // entry named plan.pdf.
        host.waitFor({ "the upload in Ann's list" }) { ann.documentRepository.getDocumentList().any { it.fileName == "plan.pdf" } }

        // The header's "Recent" opens the recent documents, which list it.
        storage.requireView().findViewById<View>(R.id.header_right_string_button)!!.performClick()
        // Idling the main looper runs the work that the click posted, so the recent documents list
        // exists before it is looked up by id.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.document_share_list)!!
        host.waitFor({ "the recent row" }) {
            // Each poll measures the list and lays it out at 1000 by 2000 so that the adapter
            // binds its rows as child views. The loop ends when exactly one row is bound.
            list.measure(0, 0); list.layout(0, 0, 1000, 2000)
            list.childCount == 1
        }
        val row = list.getChildAt(0)
        assertEquals("plan.pdf", row.findViewById<TextView>(R.id.title_view)!!.text.toString())

        // A tap on the row shares the document: it opens on Bob's side.
        row.performClick()
        // The share is checked on the receiving side: Bob's opener must reach Opened, and its
        // owner must be Ann's endpoint.
        host.waitFor({ "the document open on Bob's side" }) { bob.documentOpener.stateValue is DocumentOpener.State.Opened }
        val opened = bob.documentOpener.stateValue as DocumentOpener.State.Opened
        assertEquals(ann.endpointId, opened.owner)
        assertEquals("plan.pdf", opened.document.fileName)
    }
}
