/*
 * Robolectric tests that drive a member's meeting, opened from the program's start, through the
 * FromStart helper. The servers class rule is shared by every test in the class, and each test
 * builds a host rule on top of it. Each test gets the activity and the meeting fragment from
 * meetingFromHome, then taps menu rows or views. Later screens are found again through lambdas
 * that re-query the fragment managers on every poll, because the fragments come and go while the
 * test waits.
 */
package com.raltetix.remotemeeting.application

import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.test.platform.app.InstrumentationRegistry
import com.google.android.material.tabs.TabLayout
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataWebSever
import com.raltetix.remotemeeting.application.ui.conferenceviews.ConferencePipFragment
import com.raltetix.remotemeeting.application.ui.minutes.MinutesFragment
import com.raltetix.remotemeeting.application.ui.minutes.share.MinutesShareFragment
import com.raltetix.remotemeeting.application.ui.pinsetting.PinSettingFragment
import kotlinx.coroutines.runBlocking
import org.eclipse.paho.client.mqttv3.MqttClient
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ConferenceApiHolder
import unnamed.ConferenceMenuItemType.MenuItemType
import unnamed.OnSuccess
import unnamed.SignallingServers
import unnamed.SignedInHost

/** In a member's meeting opened from the program's start: the minutes page, the minutes shared by e-mail, and picture-in-picture. */
@RunWith(RobolectricTestRunner::class)
class MeetingMinutesFromStartTest {
    companion object {
        @ClassRule
        @JvmField
        val servers = SignallingServers()
    }

    @get:Rule
    val host = SignedInHost(servers)

    /**
     * Lazy, so FromStart(host) is built on first use inside a test body, after JUnit has applied
     * the host rule.
     */
    private val user by lazy { FromStart(host) }

    @Test
    fun theMinutesRowShowsTheAgendaAndEditorOnAPanelThatTheDimmedHalfCloses() {
        val (activity, meeting) = user.meetingFromHome()
        user.tapMenuRow(activity, meeting, MenuItemType.MINUTES)
        // Returns null until the MinutesFragment is added and again after it is removed, so the
        // same lambda serves the open wait and the close wait.
        val minutes = { user.all(meeting.childFragmentManager).firstOrNull { it is MinutesFragment }?.view }
        user.waitUntil("the minutes", activity) { minutes() != null }
        val agenda = minutes()!!.findViewById<View>(R.id.agenda_edit)!!
        assertTrue(agenda.isShown && agenda.width > 0 && agenda.height > 0)
        // The editor page shows below it (Robolectric's WebView is measured but never framed, so its box is the editor's).
        val editor = minutes()!!.findViewById<ViewGroup>(R.id.editor_container)!!
        assertTrue(editor.getChildAt(0).isShown && editor.getChildAt(0).measuredHeight > 0 && editor.getGlobalVisibleRect(Rect()))

        // A tap on the panel stays on it: the meeting beneath doesn't open its quick menu.
        user.tap(minutes()!!.findViewById(R.id.title_text)!!)
        // A fixed 500 ms of uptime must pass before the check below, so any quick menu that the
        // tap could open has had time to appear.
        val until = SystemClock.uptimeMillis() + 500
        user.waitUntil("a moment", activity) { SystemClock.uptimeMillis() > until }
        assertTrue(meeting.childFragmentManager.findFragmentById(R.id.conference_quick_menu_fragment_layout) == null)
        // The dimmed half over the meeting closes the page.
        user.tap(minutes()!!.findViewById(R.id.divider_view)!!)
        user.waitUntil("the minutes to close", activity) { minutes() == null }
    }

    @Test
    fun theShareButtonOfTheNotesPageSendsTheNotesToTheTypedAddresses() {
        val (activity, meeting) = user.meetingFromHome()
        val id = user.meetingManager(activity, meeting).conferenceId
        user.tapMenuRow(activity, meeting, MenuItemType.MINUTES)
        val minutes = { user.all(meeting.childFragmentManager).firstOrNull { it is MinutesFragment }?.view }
        user.waitUntil("the minutes", activity) { minutes() != null }
        // Another participant's editor saves the notes; the control server passes them on.
        MqttClient(servers.broker.tcpUri(), "editor", MemoryPersistence()).run {
            connect()
            publish("rm/conference/$id", """{"meetingNotes":{"agenda":"Budget","notes":"Numbers first"}}""".toByteArray(), 1, false)
            disconnect()
        }
        // The second tab shows the saved notes; the wait passes once the published agenda "Budget"
        // is in the agenda field.
        user.tap(minutes()!!.findViewById<TabLayout>(R.id.tab_layout)!!.getTabAt(1)!!.view)
        user.waitUntil("the notes", activity) { minutes()!!.findViewById<EditText>(R.id.agenda_edit)?.text?.toString() == "Budget" }

        val share = minutes()!!.findViewById<View>(R.id.close_button)!!
        assertTrue(share.isShown)
        user.tap(share)
        val screen = { user.all(meeting.childFragmentManager).firstOrNull { it is MinutesShareFragment }?.view }
        user.waitUntil("the share screen", activity) { screen() != null }
        screen()!!.findViewById<EditText>(R.id.minutes_share_email_text)!!.setText("ann@example.com, bob@example.com")
        user.tap(screen()!!.findViewById<View>(R.id.minutes_share_send_button_layout)!!)

        // The result is cast straight to OnSuccess, so a failed call throws instead of returning
        // null. data stays null or lacks recipients until the share has been stored.
        val saved = { ((runBlocking { ConferenceApiHolder().getApi().getMinutes(id) } as OnSuccess).data as MeetingNotesDataWebSever?) }
        user.waitUntil("the share on the web server", activity) { saved()?.emailRecipients != null }
        assertEquals("ann@example.com,bob@example.com,", saved()!!.emailRecipients)
        assertEquals("Budget", saved()!!.agenda)
        user.waitUntil("the share screen to close", activity) { screen() == null }
    }

    @Test
    fun theHomeKeyInTheMeetingTakesItIntoPictureInPicture() {
        // Declares the picture-in-picture feature on Robolectric's package manager before the
        // meeting starts.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        val (activity, meeting) = user.meetingFromHome()
        user.tapMenuRow(activity, meeting, MenuItemType.MINUTES)
        user.waitUntil("the minutes", activity) { user.all(meeting.childFragmentManager).any { it is MinutesFragment } }

        // The home key: the system tells the activity that the user leaves it.
        InstrumentationRegistry.getInstrumentation().callActivityOnUserLeaving(activity)
        // Checked right after the leave call, with no wait, so the switch into the mode has to
        // happen synchronously.
        assertTrue(activity.isInPictureInPictureMode)
        // The system reports the mode; the panels close and the meeting's tiles stay.
        activity.onPictureInPictureModeChanged(true, activity.resources.configuration)
        // Both panel types must be gone, while the tile fragment below must still be present and
        // shown.
        user.waitUntil("the panels to close", activity) { user.all(meeting.childFragmentManager).none { it is MinutesFragment || it is PinSettingFragment } }
        val tiles = user.all(meeting.childFragmentManager).first { it is ConferencePipFragment }
        assertTrue(tiles.requireView().isShown)
    }

    @Test
    fun thePipButtonHidesTheTilesAndShowsThemAgain() {
        val (activity, meeting) = user.meetingFromHome()
        // With media on, Bob gets a tile in the strip, so the PiP button has something to hide.
        user.otherEndpoint(activity, meeting, "Bob", media = true)
        val strip = meeting.requireView().findViewById<View>(R.id.normal_pip_layout)!!
        val button = meeting.requireView().findViewById<View>(R.id.conference_pip_button)!!
        user.waitUntil("the tiles and the PiP button", activity) { strip.isShown && button.isShown }
        user.tap(button)
        // Asserted right after each tap with no wait, so the button must toggle the strip's
        // visibility synchronously.
        assertTrue(!strip.isShown)
        user.tap(button)
        assertTrue(strip.isShown)
    }
}
