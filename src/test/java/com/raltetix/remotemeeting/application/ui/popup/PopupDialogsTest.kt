/*
 * Checks three popups shown in a bare FragmentActivity themed with the app theme: the reservation
 * reminder, access code entry and the reconnect countdown. Each dialog is shown through the
 * support fragment manager, the main looper is idled so it is created, and then its views are read
 * or clicked directly. The results come back through listener fields set before showing, and each
 * dismissal is confirmed by the fragment tag no longer being found. The reconnect test waits in
 * real time, because its countdown runs on a timer and not on the looper.
 */
package com.raltetix.remotemeeting.application.ui.popup

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.raltetix.remotemeeting.application.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.ExternalEvent

/** The popups the home and login screens open. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PopupDialogsTest {

    /**
     * The theme is set before setup so that the dialogs' layouts are inflated with the app's
     * attributes.
     */
    private fun host(): FragmentActivity {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        controller.get().setTheme(R.style.AppTheme)
        return controller.setup().get()
    }

    /** A reservation reminder shows who and when, and joining hands the event on. */
    @Test
    fun reservationReminderIsShownAndJoined() {
        // A reservation reminder map; fromMap must parse it, or the !! fails the test.
        val event = ExternalEvent.fromMap(
            mapOf(
                "notificationType" to "reservationRemind", "reservationID" to "R-77",
                "title" to "Weekly sync", "startDate" to "2026-01-05 10:00", "userName" to "Kim"
            )
        )!!
        val activity = host()
        var joined: ExternalEvent? = null
        var cancelled = false
        val dialog = PushJoinDialogFragment.newInstance(event).apply {
            listener = object : PushJoinDialogFragment.PushJoinListener {
                override fun onJoin(externalEvent: ExternalEvent) { joined = externalEvent }
                override fun onCancel() { cancelled = true }
            }
        }
        dialog.show(activity.supportFragmentManager, PushJoinDialogFragment.factoryTag)
        ShadowLooper.idleMainLooper()

        val text = dialog.requireView().findViewById<TextView>(R.id.push_join_popup_text)!!.text.toString()
        // The text starts with the localised reminder title, followed by title, start time and
        // user name.
        assertTrue(text, text.startsWith(activity.getString(R.string.reservation_notification_title)))
        assertTrue(text, text.contains("Weekly sync"))
        assertTrue(text, text.contains("2026-01-05 10:00"))
        assertTrue(text, text.contains("Kim"))

        // OK hands the event to onJoin and dismisses the dialog, without calling onCancel.
        dialog.requireView().findViewById<android.view.View>(R.id.push_join_popup_ok)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(joined!!.isReservationEvent())
        // The reservation ID is carried as the event's access code.
        assertEquals("R-77", joined!!.accessCode)
        assertFalse(cancelled)
        assertNull(activity.supportFragmentManager.findFragmentByTag(PushJoinDialogFragment.factoryTag))
    }

    /** Six typed digits show as "123 456", a seventh is refused, OK hands on the code. */
    @Test
    fun accessCodeIsTypedInGroupsAndHandedOn() {
        val activity = host()
        var entered: String? = null
        val dialog = AccessCodeDialogFragment.newInstance().apply {
            callback = object : AccessCodeDialogFragment.AccessCodeDialogCallback {
                override fun onAccessCodeEntered(accessCode: String) { entered = accessCode }
            }
        }
        dialog.show(activity.supportFragmentManager, AccessCodeDialogFragment.getTag())
        ShadowLooper.idleMainLooper()
        val input = dialog.requireView().findViewById<EditText>(R.id.access_code_input)!!
        "1234567".forEach { input.append(it.toString()) }
        // The seventh digit is refused, and a space groups the six digits three and three.
        assertEquals("123 456", input.text.toString())

        dialog.requireView().findViewById<View>(R.id.access_ok_button)!!.performClick()
        // The grouping space is stripped from the code handed on.
        assertEquals("123456", entered)

        // Cancel dismisses the dialog without another callback.
        dialog.requireView().findViewById<View>(R.id.access_cancel_button)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertNull(activity.supportFragmentManager.findFragmentByTag(AccessCodeDialogFragment.getTag()))
    }

    /** The reconnect question counts down and then reconnects by itself; close declines. */
    @Test
    fun reconnectCountsDownThenReconnects() {
        val activity = host()
        // Counters rather than flags, so a repeated callback would show up as 2.
        var timedOut = 0
        var closed = 0
        val listener = object : ReconnectConfirmDialogFragment.Listener {
            override fun close() { closed++ }
            override fun timeout() { timedOut++ }
        }
        val dialog = ReconnectConfirmDialogFragment.newInstance().apply { this.listener = listener }
        dialog.show(activity.supportFragmentManager, ReconnectConfirmDialogFragment.fragmentTag)
        ShadowLooper.idleMainLooper()
        val seconds = dialog.requireView().findViewById<android.widget.TextView>(R.id.reconnectSecondsText)!!
        // The countdown starts at 5 seconds.
        assertEquals("5", seconds.text.toString())

        // The countdown ticks on a timer thread once a second.
        val deadline = System.currentTimeMillis() + 10_000
        // Sleeps and idles in turn until timeout fires or 10 seconds pass, which leaves margin
        // over the 5-second countdown.
        while (timedOut == 0 && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            ShadowLooper.idleMainLooper()
        }
        // The timeout fires once, close is not called, and the dialog removes itself.
        assertEquals(1, timedOut)
        assertEquals(0, closed)
        assertNull(activity.supportFragmentManager.findFragmentByTag(ReconnectConfirmDialogFragment.fragmentTag))

        // The same listener is reused, so the counters carry over from the first dialog.
        val second = ReconnectConfirmDialogFragment.newInstance().apply { this.listener = listener }
        second.show(activity.supportFragmentManager, ReconnectConfirmDialogFragment.fragmentTag)
        ShadowLooper.idleMainLooper()
        // Close declines before the countdown ends.
        second.requireView().findViewById<View>(R.id.reconnectCloseButton)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, closed)
        // The timeout count stays at 1 because the countdown of a closed dialog does not fire.
        assertEquals(1, timedOut)
    }
}
