/*
 * A Robolectric test that taps the heart screen's button twice and checks that the heart layout
 * gains six child views per tap.
 */
package com.raltetix.remotemeeting.application

import android.view.View
import com.ixreren.TCHeartLayout
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The heart test screen bursts six reactions per tap. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AnimationActivityTest {

    @Test
    fun tapBurstsSixHearts() {
        val controller = Robolectric.buildActivity(AnimationActivity::class.java)
        // The theme is set before setup, because setup runs onCreate and inflates the layout.
        controller.get().setTheme(R.style.AppTheme)
        val activity = controller.setup().get()
        val hearts = activity.findViewById<TCHeartLayout>(R.id.heart_layout)!!
        // The layout may already have children, so counts are taken relative to this value.
        val before = hearts.childCount

        activity.findViewById<View>(R.id.heart_button)!!.performClick()
        // The six views are added during the click itself, with no wait in between. Two taps make
        // twelve.
        assertEquals(before + 6, hearts.childCount)
        activity.findViewById<View>(R.id.heart_button)!!.performClick()
        assertEquals(before + 12, hearts.childCount)
    }
}
