package com.raltetix.remotemeeting.application

import android.app.Activity
import android.content.Intent
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.raltetix.remotemeeting.application.ui.menu.ConferenceMenu
import unnamed.ConferenceMenuAdapter
import com.google.android.material.tabs.TabLayout
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChangedReq
import com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import unnamed.ConferenceApiHolder
import unnamed.MinutesJsInterface
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment
import com.raltetix.remotemeeting.application.ui.document.DocumentShareRenderFragment
import com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment
import com.raltetix.remotemeeting.application.ui.documentviews.documentshare.DocumentShareFragment
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenu
import com.raltetix.remotemeeting.application.ui.documentviews.viewer.DocumentWebView
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment
import java.io.File
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.LinkedBlockingQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity
import unnamed.ConferenceManager
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.DocumentEvent
import unnamed.DocumentJsInterface
import unnamed.DocumentOpener
import unnamed.DrawingMenuBinding
import unnamed.DocumentRenderViewModel
import unnamed.SignallingServers
import unnamed.SignedInHost

/**
 * In a member's meeting opened from the program's start: a document shared with the pen, the minutes and their
 * share, and picture-in-picture.
 */
@RunWith(RobolectricTestRunner::class)
class MeetingDocumentsFromStartTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)

    private val user by lazy { FromStart(host) }

    /** The meeting screen's own ConferenceManager. */
    private fun managerOf(meeting: Fragment): ConferenceManager {
        val field = ConferenceFragment::class.java.getDeclaredField("conferenceController").apply { isAccessible = true }
        user.waitUntil("the meeting's manager", meeting.requireActivity()) { (field.get(meeting) as ConferenceManager?)?.conferenceId != null }
        return field.get(meeting) as ConferenceManager
    }

    @Test
    fun aDocumentPickedInTheMeetingIsSharedAndThePenStrokeReachesTheOtherParticipant() {
        val (activity, meeting) = user.meetingFromHome()
        val ann = managerOf(meeting)
        val bob = user.otherEndpoint(activity, meeting, "Bob", media = true).first
        val bobOpener = bob.documentOpener
        val strokes = LinkedBlockingQueue<DocumentEvent>()

        // The document row opens the meeting's documents; the add button picks a file from the device.
        user.tapMenuRow(activity, meeting, MenuItemType.DOCUMENT_SHARE)
        val storage = { user.all(meeting.childFragmentManager).firstOrNull { it is DocumentShareStorageFragment }?.view }
        user.waitUntil("the documents", activity) { storage() != null }
        user.tap(storage()!!.findViewById<View>(R.id.add_button)!!)
        val choice = { user.all(meeting.childFragmentManager).firstOrNull { it is SelectPopupDialogFragment && it.isResumed } as SelectPopupDialogFragment? }
        user.waitUntil("the source choice", activity) { choice()?.view?.findViewById<RecyclerView>(R.id.select_popup_list)?.findViewHolderForAdapterPosition(0) != null }
        user.tap(choice()!!.view!!.findViewById<RecyclerView>(R.id.select_popup_list)!!.findViewHolderForAdapterPosition(0)!!.itemView)
        user.waitUntil("the file picker", activity) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val file = File.createTempFile("plan", ".pdf").apply { writeBytes(ByteArray(100_000) { it.toByte() }) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))

        // The uploaded document's row shares it; Bob's side opens it.
        val rows = storage()!!.findViewById<RecyclerView>(R.id.recycler_view)!!
        user.waitUntil("the uploaded document", activity) { user.texts(rows).any { it.startsWith("plan") } }
        val row = { (0 until rows.childCount).map { rows.getChildAt(it) }.first { user.texts(it).any { t -> t.startsWith("plan") } } }
        user.tap(row().findViewById<View>(R.id.document_share_button)!!)
        user.waitUntil("the document open at Bob's", activity) { bobOpener.stateValue is DocumentOpener.State.Opened }
        assertEquals(file.name, (bobOpener.stateValue as DocumentOpener.State.Opened).document.fileName)
        DocumentRenderViewModel(bob.createDocumentRender()).documentState.observeForever { strokes.add(it) }

        // Ann's screen shows it (the viewer's screen up): the viewer's page comes from the web stand-in, and it lays the document out.
        val render = { user.all(meeting.childFragmentManager).firstOrNull { it is DocumentShareRenderFragment && it.isResumed }?.view }
        val viewer = { render()?.findViewById<DocumentWebView>(R.id.document_view) }
        user.waitUntil("the document viewer", activity) { viewer()?.let { shadowOf(it).lastLoadedUrl } != null }
        val page = shadowOf(viewer()!!)
        assertEquals(host.web.baseUrl() + "/public/service/webview/document-viewer.html", page.lastLoadedUrl)
        val app = page.getJavascriptInterface("app") as DocumentJsInterface
        app.onMessage(page.lastLoadedUrl)
        shadowOf(Looper.getMainLooper()).idle()
        val pen = render()!!.findViewById<ViewGroup>(R.id.laser_pointer_view_holder)!!.getChildAt(0)
        val (w, h) = pen.width to pen.height
        app.handleLayout("""{"screenWidth":"$w","screenHeight":"$h","contentWidth":"$w","contentHeight":"$h",""" +
            """"offsetTop":"0","offsetLeft":"0","asideWidth":"0","bottomHeight":"0"}""")
        shadowOf(Looper.getMainLooper()).idle()

        // A tap on the document opens the quick menu, as a tap on the empty area does; another closes it. The viewer takes
        // the touch itself (Robolectric's WebView is never measured, so no hit test on the window would reach it).
        val quick = { meeting.childFragmentManager.findFragmentById(R.id.conference_quick_menu_fragment_layout) != null }
        fun tap() = listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach {
            viewer()!!.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), it, 10f, 10f, 0))
        }
        tap()
        user.waitUntil("the quick menu", activity) { quick() }
        tap()
        user.waitUntil("the quick menu closed", activity) { !quick() }

        // The drawing menu's pen, then a stroke with the finger: Bob's side gets it.
        val drawing = { user.all(meeting.childFragmentManager).firstOrNull { it is DrawingMenu && it.isVisible } as DrawingMenu? }
        user.waitUntil("the drawing menu", activity) { drawing()?.view != null }
        user.tap(DataBindingUtil.getBinding<DrawingMenuBinding>(drawing()!!.rootLayout.getChildAt(0))!!.drawingButton)
        fun touch(action: Int, x: Float, y: Float) {
            val now = SystemClock.uptimeMillis()
            pen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
        }
        touch(MotionEvent.ACTION_DOWN, 50f, 60f)
        touch(MotionEvent.ACTION_MOVE, 150f, 60f)
        touch(MotionEvent.ACTION_UP, 150f, 60f)
        val events = ArrayList<DocumentEvent>()
        user.waitUntil("the stroke at Bob's", activity) { strokes.drainTo(events); events.any { it is DocumentEvent.Empty } && events.any { it is DocumentEvent.PointerMove } }
        val start = events.filterIsInstance<DocumentEvent.DrawingStart>().single()
        assertEquals(ann.endpointId, start.endpointId)
        assertEquals("pen", start.data.drawingType)
        assertEquals(listOf(150), events.filterIsInstance<DocumentEvent.PointerMove>().map { it.data.x })
    }

    @Test
    fun theDocumentsRecentPage_listsTheUploadedDocumentUnderItsButtons_andItsRowSharesItInTheMeeting() {
        val (activity, meeting) = user.meetingFromHome()
        val ann = managerOf(meeting)
        user.waitUntil("the meeting's media", activity) { ann.isMeetingReady() }
        user.tapMenuRow(activity, meeting, MenuItemType.DOCUMENT_SHARE)
        val storage = { user.all(meeting.childFragmentManager).firstOrNull { it is DocumentShareStorageFragment }?.view }
        user.waitUntil("the documents", activity) { storage() != null }
        user.tap(storage()!!.findViewById<View>(R.id.add_button)!!)
        user.tapPopupItem(activity, activity.getString(R.string.document_share_load_file))
        user.waitUntil("the file picker", activity) { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val file = File.createTempFile("plan", ".pdf").apply { writeBytes(ByteArray(1000)) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        user.waitUntil("the uploaded document", activity) { user.texts(storage()!!.findViewById(R.id.recycler_view)!!).contains(file.name) }

        // The header's Recent opens the meeting's documents, listed under the page's buttons.
        user.tap(storage()!!.findViewById<View>(R.id.header_right_string_button)!!)
        val recent = { user.all(activity.supportFragmentManager).firstOrNull { it is DocumentShareFragment }?.view?.findViewById<RecyclerView>(R.id.document_share_list) }
        user.waitUntil("the document among the recent ones", activity) { recent()?.let { file.name in user.texts(it) } ?: false }
        assertTrue(recent()!!.top >= (recent()!!.parent as View).findViewById<View>(R.id.document_share_white_board_border_line)!!.bottom)

        // The row's tap shares the document in the meeting: it opens here as the user's own, in the meeting's viewer.
        user.tap(recent()!!.getChildAt(0))
        val opened = { ann.documentOpener.stateValue as? DocumentOpener.State.Opened }
        user.waitUntil("the document open in the meeting", activity) { opened() != null }
        assertEquals(file.name, opened()!!.document.fileName)
        assertTrue(opened()!!.isMyOwned)
        user.waitUntil("the document viewer", activity) { user.all(meeting.childFragmentManager).any { it is DocumentShareRenderFragment && it.isResumed } }
        val shared = System.currentTimeMillis()
        // (a moment for the share's messages to come back from the control server)
        user.waitUntil("a moment", activity) { System.currentTimeMillis() - shared > 2000 }

        // The Recent page still lists it once; a tap on the shared document opens it: the page gives way to its viewer.
        assertEquals(1, user.texts(recent()!!).count { it == file.name })
        user.tap(recent()!!.getChildAt(0))
        user.waitUntil("the viewer of the shared document", activity) { recent() == null }
        assertEquals(file.name, opened()!!.document.fileName)
    }

    /** The menu opened by its button (or the one open): its screen share row reads [title] beside [icon]. */
    private fun assertShareRow(activity: FragmentActivity, meeting: Fragment, title: Int, icon: Int) {
        val button = meeting.requireView().findViewById<View>(R.id.conference_menu)!!
        if (button.isShown) user.tap(button)
        val rows = { user.all(meeting.childFragmentManager).lastOrNull { it is ConferenceMenu && !it.isRemoving }?.view?.findViewById<RecyclerView>(R.id.recycler_view) }
        val row = {
            rows()?.let { list ->
                val at = (list.adapter as ConferenceMenuAdapter).currentList.indexOfFirst { it.type == MenuItemType.SCREEN_SHARE_MODE }
                list.scrollToPosition(at)
                list.findViewHolderForAdapterPosition(at)?.itemView?.takeIf { it.isShown }
            }
        }
        user.waitUntil("the screen share row", activity) { row() != null }
        assertEquals(activity.getString(title), user.texts(row()!!).first())
        assertEquals(icon, shadowOf(row()!!.findViewById<ImageView>(R.id.conference_menu_item_icon)!!.drawable).createdFromResId)
    }

    @Test
    fun theUserSharesHerScreenFromTheMenu_theOtherEndpointSeesTheShareStartAndStop_andTheRowOffersTheStopMeanwhile() {
        // Her phone encodes H.264 in hardware (the menu offers the screen share only then).
        user.h264Encoder()
        val (activity, meeting) = user.meetingFromHome()
        val ann = managerOf(meeting)
        val atBob = ConcurrentLinkedQueue<Any>()
        user.otherEndpoint(activity, meeting, "Bob", media = true, signals = atBob)
        val shareAtBob = { atBob.filterIsInstance<StatusChangedReq<*>>().filter { it.endpointID == ann.endpointId }.mapNotNull { it.shareState } }

        // The screen share row asks for the screen capture, and the user grants it: the foreground service takes the
        // media-projection mode, and Bob hears the share once its session is up.
        user.tapMenuRow(activity, meeting, MenuItemType.SCREEN_SHARE_MODE)
        val question = activity.getSystemService(MediaProjectionManager::class.java)!!.createScreenCaptureIntent().component
        val requests = ArrayList<ShadowActivity.IntentForResult>()
        val capture = { requests.firstOrNull { it.intent.component == question } }
        user.waitUntil("the screen capture question", activity) { requests.addAll(generateSequence { shadowOf(activity).nextStartedActivityForResult }); capture() != null }
        val request = capture()!!
        // (she reads the system's question a moment first)
        val asked = System.currentTimeMillis()
        user.waitUntil("a moment", activity) { System.currentTimeMillis() - asked > 1000 }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        user.waitUntil("the share at Bob's", activity) { "screenSharingStarted" in shareAtBob() }
        val services = generateSequence { shadowOf(activity.application).nextStartedService }.map { it.action }.toList()
        assertTrue(services.toString(), "com.raltetix.remotemeeting.notification.screenshare.started" in services)
        // The menu, opened again, offers the row as the share's stop.
        assertShareRow(activity, meeting, R.string.screen_share_stop, R.drawable.ic_icon_doc_screen_off)

        // The row again ends the share, Bob hears its end, and the foreground service leaves the media-projection mode.
        user.tapMenuRow(activity, meeting, MenuItemType.SCREEN_SHARE_MODE)
        user.waitUntil("the share's end at Bob's", activity) { shareAtBob().lastOrNull() == "screenSharingFinished" }
        assertEquals(listOf("screenSharingStarted", "screenSharingFinished"), shareAtBob())
        val after = generateSequence { shadowOf(activity.application).nextStartedService }.map { it.action }.toList()
        assertTrue(after.toString(), "com.raltetix.remotemeeting.notification.screenshare.finished" in after)
        // and the menu offers the share's start again.
        assertShareRow(activity, meeting, R.string.screen_share, R.drawable.ic_icon_doc_screen_on)
    }

    @Test
    fun theMinutesRowShowsTheRecognisedSentenceItsSummaryAndTheNotesInTheEditorPage() {
        val (activity, meeting) = user.meetingFromHome()
        val ann = managerOf(meeting)

        user.tapMenuRow(activity, meeting, MenuItemType.MINUTES)
        val minutes = { user.all(meeting.childFragmentManager).firstOrNull { it is MinutesFragment }?.view }
        user.waitUntil("the minutes", activity) { minutes()?.findViewById<RecyclerView>(R.id.ai_minutes_gpt_list) != null }
        // The media server's recogniser sends a sentence to the meeting (and keeps it on the web server).
        runBlocking { ConferenceApiHolder().getApi().sendChatMessage(ann.conferenceId, ann.endpointId, "Hello team", 0) }
        // and the desktop editor of another participant saves the meeting's notes, which the control server passes on.
        MqttClient(servers.broker.tcpUri(), "recogniser", MemoryPersistence()).run {
            connect()
            publish("rm/conference/${ann.conferenceId}", """{"speechToText":{"endpointID":"${ann.endpointId}","seq":1,
                "sentence":"Hello team","timestamp":1,"confidence":1.0}}""".toByteArray(), 1, false)
            publish("rm/conference/${ann.conferenceId}", """{"meetingNotes":{"agenda":"Budget","participants":"Ann, Bob",
                "notes":"Numbers first"}}""".toByteArray(), 1, false)
            disconnect()
        }
        val list = minutes()!!.findViewById<RecyclerView>(R.id.ai_minutes_gpt_list)!!
        // The sentence shows, and the summary of it that the web server keeps.
        val summary = activity.getString(R.string.gpt_summary_title)
        user.waitUntil("the sentence and its summary", activity) { user.texts(list).containsAll(listOf("Hello team", summary)) }

        // The minutes tab shows the saved notes; the editor page comes from the web stand-in and gets them once loaded.
        user.tap(minutes()!!.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.view)
        val agenda = { minutes()!!.findViewById<EditText>(R.id.agenda_edit) }
        user.waitUntil("the notes", activity) { agenda()?.text?.toString() == "Budget" }
        val editor = (minutes()!!.findViewById<ViewGroup>(R.id.editor_container)!!.getChildAt(0))
        val page = shadowOf(editor as android.webkit.WebView)
        assertEquals(host.web.baseUrl() + "/public/service/webview/editor.html", page.lastLoadedUrl)
        (page.getJavascriptInterface("app") as MinutesJsInterface).onMessage("loaded")
        user.waitUntil("the notes in the editor page", activity) { page.lastLoadedUrl == "javascript:editor.setData('Numbers first');" }
    }
}
