/*
 * Robolectric tests bind attendees into the three tile views and check, through the visibility of
 * child views, which marks each tile shows. Each tile is built on a fresh themed activity, then
 * bindAttendee runs, and for the oval and rect tiles setShareStatus follows, with visibility read
 * after each call. attendee() builds the participant and shown() turns a view id into a
 * visible-or-not flag.
 */
package com.raltetix.remotemeeting.application.customlayout

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.raltetix.remotemeeting.application.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.Attendee
import unnamed.DeviceStatus

/** The custom layout's tiles (round rect, oval, rect): the participant they show and the share marks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CustomTilesTest {

    /**
     * Each call builds a new, uncreated activity and applies AppTheme to it, so every tile
     * inflates its layout against that theme.
     */
    private fun activity(): FragmentActivity =
        Robolectric.buildActivity(FragmentActivity::class.java).get().apply { setTheme(R.style.AppTheme) }

    /**
     * The !! makes a missing id fail the test instead of counting as hidden; only View.VISIBLE
     * gives true, so INVISIBLE and GONE both give false.
     */
    private fun View.shown(id: Int) = findViewById<View>(id)!!.visibility == View.VISIBLE

    private fun attendee(name: String, self: Boolean) = Attendee().apply {
        displayName = name
        // The self argument is stored in online, and the assertions treat it as what drives the
        // self mark: Ann and Cy (true) expect the mark, Bob (false) does not.
        online = self
        audioState = DeviceStatus.N
    }

    @Test
    fun roundRectTileShowsNameSelfMarkAndMuteThenEmpty() {
        val tile = RoundRectPipItemView(activity())
        tile.bindAttendee(attendee("Ann", true), false, false)
        assertEquals("Ann", tile.findViewById<TextView>(R.id.conference_pip_user_name)!!.text.toString())
        assertEquals(listOf(true, true, true, false), listOf(tile.shown(R.id.conference_pip_user_name),
            tile.shown(R.id.conference_pip_me), tile.shown(R.id.conference_pip_status_mute), tile.shown(R.id.conference_pip_empty)))

        // Rebinding the same tile with null checks that the earlier participant is cleared: name
        // and self mark hidden, placeholder shown; the mute mark is not checked here.
        tile.bindAttendee(null, false, false)
        assertEquals(listOf(false, false, true), listOf(tile.shown(R.id.conference_pip_user_name),
            tile.shown(R.id.conference_pip_me), tile.shown(R.id.conference_pip_empty)))
    }

    @Test
    fun ovalAndRectTilesShowNameAndTheSharedContent() {
        val oval = OvalPipItemView(activity())
        oval.bindAttendee(attendee("Bob", false), false, false)
        assertEquals("Bob", oval.findViewById<TextView>(R.id.name_text)!!.text.toString())
        assertEquals(false, oval.shown(R.id.me_icon))
        // With the first and last flags set, the oval expects the document icon and the document
        // blink, while the PC icon and the screen-share blink stay hidden.
        oval.setShareStatus(true, false, false, true)
        assertEquals(listOf(true, false, true, false), listOf(oval.shown(R.id.shared_doc_status_icon),
            oval.shown(R.id.shared_pc_status_icon), oval.shown(R.id.document_blink_icon), oval.shown(R.id.screen_share_blink_icon)))

        val rect = RectPipItemView(activity())
        rect.bindAttendee(attendee("Cy", true), false, false)
        assertEquals(listOf(true, true), listOf(rect.shown(R.id.name_text), rect.shown(R.id.me_icon)))
        // With the second and last flags set, the rect expects the PC icon and the screen-share
        // blink instead, so the blink follows whichever share kind is on.
        rect.setShareStatus(false, true, false, true)
        assertEquals(listOf(false, true, true, true), listOf(rect.shown(R.id.shared_doc_icon),
            rect.shown(R.id.shared_pc_icon), rect.shown(R.id.share_blink_layout), rect.shown(R.id.screen_share_blink_icon)))
    }
}
