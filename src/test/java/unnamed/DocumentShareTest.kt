package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import com.raltetix.remotemeeting.application.RmApplication
import java.io.ByteArrayInputStream
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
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

/**
 * J25 document share with drawing between two endpoints of a meeting (web stand-in, broker and
 * control stand-in): an uploaded document, once shared, opens on the other endpoint; a stroke drawn
 * on the shared document reaches the other endpoint's viewer.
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

    /** A manager in the meeting, its media ready (95), as ConferenceStoresTest makes it. */
    private fun connected(name: String, start: (ConferenceManager) -> Unit): ConferenceManager {
        val codes = LinkedBlockingQueue<Int>()
        val screen = object : StatusCodes {
            override fun dispatch(code: Int, first: Any?, second: Any?) {}
            override fun showMessage(code: Int, detail: Int, message: String?) {}
            override fun setState(code: Int, value: Int) {}
            override fun attachView(data: Any?) {}
            override fun release() {}
            override fun onAttach(data: Any?) {}
            override fun notifyEvent(code: Int, first: Any?, second: Any?) {}
            override fun onDetach(data: Any?) {}
            override fun reset() {}
            override fun update(code: Int, data: Any?) { codes.add(code) }
        }
        val manager = host.newManager()
        manager.setConnectionSettings("", null, null, 0, name)
        manager.setEventListener(screen, null, null)
        start(manager)
        while (codes.poll(20, TimeUnit.SECONDS).let { it != null && it != 1 && it != 2 }) {}
        manager.connect()
        while (codes.poll(20, TimeUnit.SECONDS).let { it != null && it != 205 }) {}
        manager.startMedia()
        while (codes.poll(20, TimeUnit.SECONDS).let { it != null && it != 95 }) {}
        return manager
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out waiting for $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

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
        waitFor("Bob's list") { bob.documentRepository.getDocumentList().any { it.fileId == result.fileId } }
        waitFor("Ann's list") { ann.documentRepository.getDocumentList().any { it.fileId == result.fileId } }

        ann.documentOpener.open(null, ann.documentRepository.getDocumentList().first { it.fileId == result.fileId })
        waitFor("the document open on Bob's side") { bobOpener.stateValue is DocumentOpener.State.Opened }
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
        val ann = connected("Ann") { it.createConference(0, "Weekly") }
        val bob = connected("Bob") { it.participateById(ann.conferenceId) }
        val document = sharedDocument(ann, bob)

        ann.documentOpener.close()
        waitFor("the document closed on Bob's side") { bob.documentOpener.stateValue is DocumentOpener.State.Closed }
        assertEquals(document.fileId, (bob.documentOpener.stateValue as DocumentOpener.State.Closed).document?.fileId)
    }

    @Test
    fun aStrokeDrawnOnTheSharedDocumentReachesTheOtherEndpointsViewer() {
        val ann = connected("Ann") { it.createConference(0, "Weekly") }
        val bob = connected("Bob") { it.participateById(ann.conferenceId) }
        sharedDocument(ann, bob)

        // Each side's viewer renders the opened document.
        val annViewer = DocumentRenderViewModel(ann.createDocumentRender())
        val bobViewer = DocumentRenderViewModel(bob.createDocumentRender())
        val received = LinkedBlockingQueue<DocumentEvent>()
        bobViewer.documentState.observeForever { received.add(it) }
        Thread.sleep(300)

        // Ann draws on her page with her finger; her drawing view hands each step to her viewer.
        val pen = DrawingView(context) { annViewer.setBrush(it) }.apply {
            layout(0, 0, 400, 300)
            setHtmlLayout(400, 300, 400, 300, 0, 0, 400, 300, true)
        }
        fun touch(action: Int, x: Float, y: Float) {
            val now = SystemClock.uptimeMillis()
            pen.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 50f, 60f)
        touch(MotionEvent.ACTION_MOVE, 150f, 60f)
        touch(MotionEvent.ACTION_UP, 150f, 60f)

        val events = ArrayList<DocumentEvent>()
        waitFor("the stroke's end on Bob's side") {
            received.drainTo(events)
            events.any { it is DocumentEvent.Empty }
        }
        val start = events.filterIsInstance<DocumentEvent.DrawingStart>().single()
        assertEquals(ann.endpointId, start.endpointId)
        assertEquals("pen", start.data.drawingType)
        assertEquals(50, start.data.x)
        assertEquals(60, start.data.y)
        assertEquals(1, start.data.page)
        assertEquals(listOf(150), events.filterIsInstance<DocumentEvent.PointerMove>().map { it.data.x })
        assertEquals(ann.endpointId, events.filterIsInstance<DocumentEvent.Empty>().single().endpointId)
    }
}
