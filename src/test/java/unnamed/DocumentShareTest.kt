package unnamed

import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.ui.document.DocumentShareRenderFragment
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenuViewModel
import com.raltetix.remotemeeting.application.ui.documentviews.viewer.DocumentWebView
import dagger.hilt.android.components.FragmentComponent
import kotlinx.coroutines.flow.flowOf
import java.io.ByteArrayInputStream
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Document share with drawing between two endpoints of a meeting (web stand-in, broker and
 * control stand-in): an uploaded document, once shared, opens on the other endpoint; a stroke drawn
 * in the other endpoint's viewer (the document viewer fragment) reaches the first endpoint; the
 * meeting screen with its viewer and a choice popup open is re-created with its activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class DocumentShareTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)
    private val context = RuntimeEnvironment.getApplication()

    /** Ann uploads a document and opens it; Bob (who follows the meeting's documents) sees it open. */
    private fun sharedDocument(ann: ConferenceManager, bob: ConferenceManager): DocumentInfo = runBlocking {
        // The screens follow the documents from the start of the meeting.
        val bobOpener = bob.documentOpener
        bob.documentRepository
        Thread.sleep(300)
        val bytes = ByteArray(100_000) { it.toByte() }
        val uploaded = ann.documentRepository.upload(
            UploadSource(PickType.DOCUMENT, "plan.pdf", bytes.size.toLong(), "application/pdf", ByteArrayInputStream(bytes)), null)
        val result = uploaded.getOrThrow()
        assertEquals(2, result.pageCount)
        // The conference hears of the upload: both lists show it.
        host.waitFor({ "Bob's list" }) { bob.documentRepository.getDocumentList().any { it.fileId == result.fileId } }
        host.waitFor({ "Ann's list" }) { ann.documentRepository.getDocumentList().any { it.fileId == result.fileId } }

        ann.documentOpener.open(null, ann.documentRepository.getDocumentList().first { it.fileId == result.fileId })
        host.waitFor({ "the document open on Bob's side" }) { bobOpener.stateValue is DocumentOpener.State.Opened }
        val opened = bobOpener.stateValue as DocumentOpener.State.Opened
        assertEquals(ann.endpointId, opened.owner)
        assertEquals(false, opened.isMyOwned)
        assertEquals("plan.pdf", opened.document.fileName)
        assertEquals(2, opened.document.totalPageCount)
        assertTrue(ann.documentOpener.isOwnedByMe())
        opened.document
    }

    @Test
    fun anUploadedDocumentSharedOpensOnTheOtherEndpoint_andClosesThereWhenItsOwnerClosesIt() {
        val ann = host.connected("Ann") { it.createConference(0, "Weekly") }
        val bob = host.connected("Bob") { it.participateById(ann.conferenceId) }
        val document = sharedDocument(ann, bob)

        ann.documentOpener.close()
        host.waitFor({ "the document closed on Bob's side" }) { bob.documentOpener.stateValue is DocumentOpener.State.Closed }
        assertEquals(document.fileId, (bob.documentOpener.stateValue as DocumentOpener.State.Closed).document?.fileId)
    }

    /** Hosts the meeting screen, with the app component's injection of the document viewer. */
    class Host : PageHost() {
        /** The drawing menu's view model, as the view model component makes it over the meeting. */
        override fun pages(): FragmentComponent = object : Pages(mapOf(DrawingMenuViewModel::class.java to {
            val m = Meeting.manager!!
            DrawingMenuViewModel(DrawingManagerImpl(m.conferenceDataRepository, m.selfUserRepository, m.adminDataManager),
                AppPreferences(PreferenceStoreImpl(application)))
        })), DocumentShareRenderComponent {
            override fun injectDocumentShareRenderFragment(fragment: DocumentShareRenderFragment) {
                fragment.pictureInPicture = PipControllerImpl(null)
            }
        }
    }

    /** The meeting screen: it shows the opened document in its document place, as ConferenceFragment does. */
    class Meeting : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.document_view_placeholder }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            // The quick menu is shown, so the drawing menu stays hidden.
            childFragmentManager.beginTransaction()
                .replace(R.id.document_view_placeholder, DocumentShareRenderFragment(manager!!, 0, flowOf(true)), "document_render")
                .commitNow()
        }

        companion object { var manager: ConferenceManager? = null }
    }

    @After
    fun tearDown() {
        Meeting.manager = null
    }

    @Test
    fun theSharedDocumentOpensInTheOtherEndpointsViewer_andAStrokeDrawnThereReachesTheFirstEndpoint() {
        val ann = host.connected("Ann") { it.createConference(0, "Weekly") }
        val bob = host.connected("Bob") { it.participateById(ann.conferenceId) }
        val document = sharedDocument(ann, bob)
        val annViewer = DocumentRenderViewModel(ann.createDocumentRender())
        val received = LinkedBlockingQueue<DocumentEvent>()
        annViewer.documentState.observeForever { received.add(it) }

        // Bob's meeting screen shows the shared document: the viewer loads its page from the web stand-in.
        Meeting.manager = bob
        ServerConfig.setSubServer(context, host.web.baseUrl())
        val activity = host.open(Host::class.java)
        activity.supportFragmentManager.beginTransaction().replace(R.id.container, Meeting()).commitNow()
        val viewer = activity.findViewById<DocumentWebView>(R.id.document_view)!!
        val page = shadowOf(viewer)
        assertEquals(host.web.baseUrl() + "/public/service/webview/document-viewer.html", page.lastLoadedUrl)

        // The page reports that it loaded; the viewer hands it the shared document.
        val app = page.getJavascriptInterface("app") as DocumentJsInterface
        app.onMessage(page.lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(page.lastLoadedUrl, page.lastLoadedUrl.startsWith("javascript:notifiedByApp('100','{\\u0022documentShareStarted"))
        assertTrue(page.lastLoadedUrl.contains(document.resultDirPath!!))
        // The page lays the document out over the whole viewer (the drawing layer's size).
        val pen = activity.findViewById<ViewGroup>(R.id.laser_pointer_view_holder)!!.getChildAt(0)
        val w = pen.width
        val h = pen.height
        app.handleLayout("""{"screenWidth":"$w","screenHeight":"$h","contentWidth":"$w","contentHeight":"$h",""" +
            """"offsetTop":"0","offsetLeft":"0","asideWidth":"0","bottomHeight":"0"}""")
        shadowOf(Looper.getMainLooper()).idle()

        // Bob picks the pen in the drawing menu and draws with his finger.
        val menu = ViewModelProvider(activity.supportFragmentManager.findFragmentById(R.id.container)!!
            .childFragmentManager.findFragmentByTag("document_render")!!)[DrawingMenuViewModel::class.java]
        menu.onDrawingModeClick()
        fun touch(action: Int, x: Float, y: Float) {
            val now = SystemClock.uptimeMillis()
            pen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 50f, 60f)
        touch(MotionEvent.ACTION_MOVE, 150f, 60f)
        touch(MotionEvent.ACTION_UP, 150f, 60f)

        val events = ArrayList<DocumentEvent>()
        host.waitFor({ "the stroke's end on Ann's side" }) {
            // Each message reaches the screen in its own coroutine, so the move may come after the end.
            received.drainTo(events)
            events.any { it is DocumentEvent.Empty } && events.any { it is DocumentEvent.PointerMove }
        }
        val start = events.filterIsInstance<DocumentEvent.DrawingStart>().single()
        assertEquals(bob.endpointId, start.endpointId)
        assertEquals("pen", start.data.drawingType)
        assertEquals(50, start.data.x)
        assertEquals(60, start.data.y)
        assertEquals(1, start.data.page)
        assertEquals(listOf(150), events.filterIsInstance<DocumentEvent.PointerMove>().map { it.data.x })
        assertEquals(bob.endpointId, events.filterIsInstance<DocumentEvent.Empty>().single().endpointId)
    }

    @Test
    fun theMeetingScreenWithItsViewerAndAChoiceOpenIsRecreatedWithItsActivity() {
        Meeting.manager = host.connected("Bob") { it.createConference(0, "Weekly") }
        ServerConfig.setSubServer(context, host.web.baseUrl())
        val turned = Robolectric.buildActivity(Host::class.java).setup()
        val meeting = Meeting()
        turned.get().supportFragmentManager.beginTransaction().replace(R.id.container, meeting).commitNow()
        SelectPopupDialogFragment(listOf("Camera", "Files"), object : SelectPopupDialogFragment.Listener {
            override fun onItemSelected(index: Int) {}
            override fun onCancel() {}
        }).showNow(meeting.childFragmentManager, "choice")

        // The app's activity, restored (turned, say), re-creates its fragments and then finishes.
        val state = Bundle().also { turned.saveInstanceState(it) }
        turned.pause().stop().destroy()
        val restored = Robolectric.buildActivity(Host::class.java).create(state)
        val pages = restored.get().supportFragmentManager.fragments.single().childFragmentManager.fragments
        assertEquals(setOf(DocumentShareRenderFragment::class.java, SelectPopupDialogFragment::class.java), pages.map { it.javaClass }.toSet())
        restored.destroy()
    }
}
