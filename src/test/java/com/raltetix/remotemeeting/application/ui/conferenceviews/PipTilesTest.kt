package com.raltetix.remotemeeting.application.ui.conferenceviews

import android.os.Looper
import android.util.SizeF
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.Attendee
import unnamed.DeviceStatus
import unnamed.GridSpanLayout

/**
 * The meeting's video tiles: the grid lays one tile per cell, each showing its participant's
 * name, own mark and mic state, cells without a participant empty; a reaction plays on its tile.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class PipTilesTest {

    @Test
    fun gridShowsEachParticipantInItsCellAndEmptiesTheRest() {
        val grid = PipItemsGridLayout(RuntimeEnvironment.getApplication())
        val self = Attendee("u1", "Kim", null, null).apply { online = true }
        val muted = Attendee("u2", "Lee", null, null).apply { audioState = DeviceStatus.N }
        val third = Attendee("u3", "Park", null, null)

        grid.updatePipItems(listOf(self, muted, third), GridSpanLayout(3), SizeF(600f, 400f))

        assertEquals(4, grid.childCount)
        val second = grid.getChildAt(1)
        assertEquals(300, (second.layoutParams as FrameLayout.LayoutParams).leftMargin)
        val first = grid.getChildAt(0)
        assertEquals("Kim", first.findViewById<TextView>(R.id.conference_pip_user_name)!!.text.toString())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.conference_pip_me)!!.visibility)
        assertEquals(View.GONE, first.findViewById<View>(R.id.conference_pip_status_mute)!!.visibility)
        assertEquals(View.GONE, second.findViewById<View>(R.id.conference_pip_me)!!.visibility)
        assertEquals(View.VISIBLE, second.findViewById<View>(R.id.conference_pip_status_mute)!!.visibility)
        assertEquals(View.GONE, grid.getChildAt(2).findViewById<View>(R.id.conference_pip_empty)!!.visibility)
        assertEquals(View.VISIBLE, grid.getChildAt(3).findViewById<View>(R.id.conference_pip_empty)!!.visibility)

        val tile = grid.getChildAt(2) as PipItemView
        tile.setActionEmoji(3)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, tile.findViewById<View>(R.id.pip_emoji_view)!!.visibility)
    }

    @Test
    fun theFullScreenTilesShowBeforeTheirFirstLayoutDescription() {
        val tiles = FullScreenPipView(RuntimeEnvironment.getApplication())
        tiles.setViewVisible(true)
        assertEquals(View.VISIBLE, tiles.visibility)
    }
}
