/*
 * Exercises the conference tile views and two notice fragments directly under Robolectric, without
 * a meeting. PipItemsGridLayout is fed three attendees and checked cell by cell. FullScreenPipView
 * is fed layout descriptions that focusLayout builds from attendees made by attendees(), and its
 * focus items are then measured. The update notice and the whisper notice are hosted in a PageHost
 * whose pages component supplies the update notice's view model and an empty injection. Each test
 * builds its own views or activity, so no state passes between tests.
 */
package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.os.Bundle
import android.os.Looper
import android.util.SizeF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.robolectric.RuntimeEnvironment
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.FocusPin
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Layout
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Order
import com.raltetix.remotemeeting.application.ui.conferenceviews.viewmodel.ConferenceUpdateInfoViewModel
import dagger.hilt.android.components.FragmentComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.Attendee
import unnamed.ConferenceLayoutMode
import unnamed.ConferenceUpdateInfoFragmentComponent
import unnamed.DeviceStatus
import unnamed.GridSpanLayout
import unnamed.OrientationLabelProvider
import unnamed.PageHost

/**
 * The meeting's video tiles: the grid lays one tile per cell, each showing its participant's
 * name, own mark and mic state, cells without a participant empty; a reaction plays on its tile.
 * The notices over them: the update's notice, shown again after its close, stays up; the whisper
 * notice is restored with its activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class PipTilesTest {

    @Test
    fun gridShowsEachParticipantInItsCellAndEmptiesTheRest() {
        // Built on the application context with no activity or parent; the grid is filled only
        // through updatePipItems.
        val grid = PipItemsGridLayout(RuntimeEnvironment.getApplication())
        val self = Attendee("u1", "Kim", null, null).apply { online = true }
        val muted = Attendee("u2", "Lee", null, null).apply { audioState = DeviceStatus.N }
        val third = Attendee("u3", "Park", null, null)

        // Three attendees in a span of 3 over a 600 x 400 area. The assertions expect four cells,
        // with the second starting at x 300, half of 600. The cells therefore fall into two
        // columns, and the fourth cell is left empty.
        grid.updatePipItems(listOf(self, muted, third), GridSpanLayout(3), SizeF(600f, 400f))

        assertEquals(4, grid.childCount)
        val second = grid.getChildAt(1)
        assertEquals(300, (second.layoutParams as FrameLayout.LayoutParams).leftMargin)
        val first = grid.getChildAt(0)
        assertEquals("Kim", first.findViewById<TextView>(R.id.conference_pip_user_name)!!.text.toString())
        // The first tile, for the only attendee marked online, is expected to show the own mark
        // and no mute icon. The second tile, whose audio state is DeviceStatus.N, is expected to
        // show the reverse.
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.conference_pip_me)!!.visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.conference_pip_status_mute)!!.visibility)
        assertEquals(View.GONE, second.findViewById<View>(R.id.conference_pip_me)!!.visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.conference_pip_status_mute)!!.visibility)
        // Cell 2 holds the third attendee, so its empty view is hidden; cell 3 has no attendee and
        // shows its empty view.
        assertEquals(View.GONE, grid.getChildAt(2).findViewById<View>(R.id.conference_pip_empty)!!.visibility)
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById<View>(R.id.conference_pip_empty)!!.visibility)

        val tile = grid.getChildAt(2) as PipItemView
        // The emoji view is expected to be visible only after the main looper runs what
        // setActionEmoji posted, hence the idle in between.
        tile.setActionEmoji(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.pip_emoji_view)!!.visibility)
    }

    /** Hosts the meeting screen's notices, with the app component's injection of the update's notice. */
    class Host : PageHost() {
        /**
         * Maps the view model class to a lambda that builds it. The object also implements the
         * fragment's component so its injection call has a target; that injection sets nothing.
         */
        override fun pages(): FragmentComponent = object : Pages(mapOf(ConferenceUpdateInfoViewModel::class.java to {
            ConferenceUpdateInfoViewModel(object : OrientationLabelProvider { override fun getLabel(isVertical: Boolean) = "" })
        })), ConferenceUpdateInfoFragmentComponent {
            override fun injectConferenceUpdateInfoFragment(conferenceUpdateInfoFragment: ConferenceUpdateInfoFragment) {}
        }
    }

    /** The meeting screen: it owns the update's notice's view model, as ConferenceFragment does. */
    class Meeting : Fragment() {
        /**
         * The frame id is the slot that show() places each notice fragment into.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.update_info_fragment }
    }

    @Test
    fun theUpdatesNoticeShownAgainAfterItsCloseStaysUp() {
        val meeting = Meeting()
        // setup() drives the activity to resumed, and commitNow adds Meeting at once, so its child
        // fragment manager can be used right away.
        Robolectric.buildActivity(Host::class.java).setup().get()
            .supportFragmentManager.beginTransaction().add(R.id.container, meeting).commitNow()
        // As ConferenceFragment shows it: a new notice in place of any earlier one.
        fun show() = ConferenceUpdateInfoFragment().also {
            meeting.childFragmentManager.beginTransaction().replace(R.id.update_info_fragment, it).commitNow()
            // Idles so that anything the notice posts while starting runs before the test acts on
            // it.
            shadowOf(Looper.getMainLooper()).idle()
        }
        val first = show()
        // Closing goes through the view model, not a transaction, and is expected to remove the
        // fragment once the looper has run.
        first.viewModel.close()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.isAdded)
        // The second notice is placed into the same slot after the first one's close, and it must
        // still be added once the looper is idle.
        assertTrue(show().isAdded)
    }

    @Test
    fun aWhisperNoticeOnScreenIsRestoredWithItsActivity() {
        val controller = Robolectric.buildActivity(Host::class.java).setup()
        controller.get().supportFragmentManager.beginTransaction()
            .add(R.id.container, WhisperNoticeFragment("Bob"), WhisperNoticeFragment.TAG).commitNow()
        // recreate destroys the activity and builds a new one from the saved state, so the
        // fragment manager restores its fragments. controller.get() then returns the new activity,
        // whose manager the lookup uses.
        controller.recreate()
        assertTrue(controller.get().supportFragmentManager.findFragmentByTag(WhisperNoticeFragment.TAG) is WhisperNoticeFragment)
    }

    @Test
    fun theFullScreenTilesShowBeforeTheirFirstLayoutDescription() {
        val tiles = FullScreenPipView(RuntimeEnvironment.getApplication())
        // No updateList call comes before this, so the view has been given no layout description.
        tiles.setViewVisible(true)
        assertEquals(View.VISIBLE, tiles.visibility)
    }

    /** A focus layout of 1280 x 720 with its pins left of a 3 x 3 grid, as the control server describes it. */
    private fun focusLayout(mode: ConferenceLayoutMode, pins: List<Attendee>, others: List<Attendee>) = LayoutDescriptionData(
        Layout(mode.value, "", null, null, 1280, 720,
            Layout.PinArea(Layout.Area(0, 0, 640, 720), listOf(FocusPin(0, 0, 640, 358), FocusPin(0, 360, 320, 360), FocusPin(320, 360, 320, 360))),
            Layout.UserArea(Layout.Area(642, 0, 212, 240), 3, 3)),
        Order(emptyList(), pins.map { it.endpointId!! }, others.map { it.endpointId!! })
    ).apply { pinAttendeeList = pins; otherAttendeeList = others }

    /**
     * Each attendee's id, name and endpoint id are the same string, so focusLayout's endpointId!!
     * never meets a null.
     */
    private fun attendees(vararg ids: String) = ids.map { id -> Attendee(id, id, null, null).apply { endpointId = id } }

    @Test
    fun threePinsOfTheFocusLayoutShareTheLowerRowByHalves() {
        val tiles = FullScreenPipView(RuntimeEnvironment.getApplication())
        val pins = attendees("p1", "p2", "p3")
        val others = attendees("u1", "u2")
        // The pin area is 640 wide. The first pin spans 640 x 358 on top, and the other two take
        // 320 each on the row at y 360. So the second and third widths are expected to be half of
        // the first, e.g. 320 against 640, at whatever scale the view applies.
        tiles.updateList(others, ConferenceLayoutMode.FOCUS_LAYOUT, pins, focusLayout(ConferenceLayoutMode.FOCUS_LAYOUT, pins, others), true)

        val upper = tiles.findViewById<View>(R.id.focus_item_1)!!.layoutParams.width
        assertTrue(upper > 0)
        assertEquals(upper / 2, tiles.findViewById<View>(R.id.focus_item_2)!!.layoutParams.width)
        assertEquals(upper / 2, tiles.findViewById<View>(R.id.focus_item_3)!!.layoutParams.width)
        // Both lower pins must sit in the second focus row container, focus_layout2, and not
        // beside the first pin.
        assertEquals(R.id.focus_layout2, (tiles.findViewById<View>(R.id.focus_item_2)!!.parent as View).id)
        assertEquals(R.id.focus_layout2, (tiles.findViewById<View>(R.id.focus_item_3)!!.parent as View).id)
    }

    @Test
    @Config(qualifiers = "land")
    fun switchingFromTilesToFocusAtTheSameSizeGivesThePinsTheirWidth() {
        val tiles = FullScreenPipView(RuntimeEnvironment.getApplication())
        val pins = attendees("p1")
        val others = attendees("u1", "u2")
        // The first update is a tile layout with no pins and all three attendees among the others.
        // The second switches to focus with p1 pinned, using the same 1280 x 720 description size.
        tiles.updateList(pins + others, ConferenceLayoutMode.TILE_LAYOUT, emptyList(), focusLayout(ConferenceLayoutMode.TILE_LAYOUT, emptyList(), pins + others), true)
        tiles.updateList(others, ConferenceLayoutMode.FOCUS_LAYOUT, pins, focusLayout(ConferenceLayoutMode.FOCUS_LAYOUT, pins, others), true)

        // A positive width shows that the switch sized the pin instead of leaving its width at
        // zero.
        assertTrue(tiles.findViewById<View>(R.id.focus_item_1)!!.layoutParams.width > 0)
    }
}
