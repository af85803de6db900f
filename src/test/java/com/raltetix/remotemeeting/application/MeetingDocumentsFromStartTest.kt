package com.raltetix.remotemeeting.application

import android.app.Activity
import android.content.Intent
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
import com.google.android.material.tabs.TabLayout
import com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import unnamed.ConferenceApiHolder
import unnamed.MinutesJsInterface
import com.raltetix.remotemeeting.application.presenter.fragment.ConferenceFragment
import com.raltetix.remotemeeting.application.ui.document.DocumentShareStorageFragment
import com.raltetix.remotemeeting.application.ui.documentviews.drawing.DrawingMenu
import com.raltetix.remotemeeting.application.ui.documentviews.viewer.DocumentWebView
import com.raltetix.remotemeeting.application.ui.popup.SelectPopupDialogFragment
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
        (minutes()!!.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.view).performClick()
        val agenda = { minutes()!!.findViewById<EditText>(R.id.agenda_edit) }
        user.waitUntil("the notes", activity) { agenda()?.text?.toString() == "Budget" }
        val editor = (minutes()!!.findViewById<ViewGroup>(R.id.editor_container)!!.getChildAt(0))
        val page = shadowOf(editor as android.webkit.WebView)
        assertEquals(host.web.baseUrl() + "/public/service/webview/editor.html", page.lastLoadedUrl)
        (page.getJavascriptInterface("app") as MinutesJsInterface).onMessage("loaded")
        user.waitUntil("the notes in the editor page", activity) { page.lastLoadedUrl == "javascript:editor.setData('Numbers first');" }
    }
}
