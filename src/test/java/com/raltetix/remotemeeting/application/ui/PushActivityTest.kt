/*
 * Three tests start PushActivity with an invitation-like intent and check its choice, which
 * depends on whether it is the task root and whether the intent holds an event. invitation()
 * parcels an ExternalEvent into EXTERNAL_EVENT_DATA. handedOn() takes the next activity the shadow
 * saw started, checks that it is MainActivity reordered to the front with EXTRA_ENTER_PUSH and
 * that PushActivity is finishing, then returns it for the event check. Each test applies AppTheme
 * to the uncreated activity before setup().
 */
package com.raltetix.remotemeeting.application.ui

import android.content.Intent
import android.widget.TextView
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.presenter.MainActivity
import com.raltetix.remotemeeting.application.ui.popup.PushJoinDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import unnamed.ExternalEvent

/** A tapped meeting invitation opens the push screen, which asks first or hands on at once. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushActivityTest {

    private fun invitation(): Intent {
        // fromMap returns a nullable event; the !! fails here if the map is not accepted.
        val event = ExternalEvent.fromMap(
            mapOf("notificationType" to "conferenceInvite", "accessCode" to "654321", "title" to "Daily")
        )!!
        return Intent(RuntimeEnvironment.getApplication(), PushActivity::class.java)
            .putExtra("EXTERNAL_EVENT_DATA", event.asParcelable())
    }

    private fun handedOn(activity: PushActivity): Intent {
        // nextStartedActivity removes the entry it returns and gives null when nothing was
        // started, which makes the next line fail.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // Tests only this flag bit; other flags may be set as well.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT != 0)
        assertTrue(started.getBooleanExtra("EXTRA_ENTER_PUSH", false))
        assertTrue(activity.isFinishing)
        return started
    }

    @Test
    fun atTheTaskRootTheInvitationIsAskedAndJoined() {
        val controller = Robolectric.buildActivity(PushActivity::class.java, invitation())
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        // Idling lets any posted fragment transaction commit, so the dialog and its view exist
        // before the lookup.
        ShadowLooper.idleMainLooper()

        val dialog = activity.supportFragmentManager
            .findFragmentByTag(PushJoinDialogFragment.factoryTag) as PushJoinDialogFragment
        val text = dialog.requireView().findViewById<TextView>(R.id.push_join_popup_text)!!.text.toString()
        // The dialog text must begin with the invitation's title; the text itself is passed as the
        // failure message.
        assertTrue(text, text.startsWith("Daily"))
        // At the task root nothing starts and the activity stays open until the dialog is
        // answered.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        dialog.requireView().findViewById<android.view.View>(R.id.push_join_popup_ok)!!.performClick()
        // Runs whatever the OK click posted before the started activity is read.
        ShadowLooper.idleMainLooper()
        val event = ExternalEvent.fromParcelable(handedOn(activity).getParcelableExtra("EXTERNAL_EVENT_DATA"))
        assertNotNull(event)
        assertEquals("654321", event!!.accessCode)
    }

    @Test
    fun behindAnotherScreenTheInvitationIsHandedOnAtOnce() {
        val controller = Robolectric.buildActivity(PushActivity::class.java, invitation())
        controller.get().setTheme(R.style.AppTheme)
        // Set before setup(), so the creation path already sees the activity as not the task root.
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.setup().get()

        assertEquals("654321", ExternalEvent.fromParcelable(
            handedOn(activity).getParcelableExtra("EXTERNAL_EVENT_DATA"))!!.accessCode)
        // Handing on at once shows no dialog.
        assertNull(activity.supportFragmentManager.findFragmentByTag(PushJoinDialogFragment.factoryTag))
    }

    @Test
    fun behindAnotherScreenWithoutAnEventItOnlyCloses() {
        // This intent has no event extra, so behind another screen the activity is expected to
        // start nothing and simply finish.
        val controller = Robolectric.buildActivity(
            PushActivity::class.java, Intent(RuntimeEnvironment.getApplication(), PushActivity::class.java))
        controller.get().setTheme(R.style.AppTheme)
        shadowOf(controller.get()).setIsTaskRoot(false)
        val activity = controller.setup().get()

        assertNull(shadowOf(activity).nextStartedActivity)
        assertTrue(activity.isFinishing)
    }
}
