/*
 * Checks that the quick menu's finish button asks for confirmation before the meeting screen is
 * told to leave. A fake screen records only its two finish callbacks as strings. Popup events from
 * the menu are collected, and the test completes the finish popup's deferred answer by hand,
 * idling the main looper after each step so the menu's posted work runs. A false answer must leave
 * no call, and a true one must lead to "leave" alone.
 */
package com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu

import android.os.Looper
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.ui.menu.conferenceQuickMenu.ConferenceQuickMenuViewModel.ConferenceEvent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.ConferenceManager

/**
 * Leaving from the quick menu over the meeting (J: leaving): the finish button asks first; only a
 * confirmed answer tells the meeting screen to leave.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class ConferenceQuickMenuTest {
    /**
     * A plain manager, released after each test.
     */
    private val manager = ConferenceManager()
    private val calls = mutableListOf<String>()
    /**
     * Popup events whose content the observer receives, in arrival order.
     */
    private val popups = mutableListOf<ConferenceEvent>()

    /** The meeting screen as the quick menu sees it. */
    private val screen = object : ConferenceQuickMenuViewModel.ConferenceMenuCallback {
        // Recorded so the test can tell ending the room for everyone apart from leaving it.
        override fun onRoomFinished() { calls.add("end for all") }
        override fun onFinished() { calls.add("leave") }
        // The remaining callbacks are ignored because this test only looks at finishing.
        override fun onDismissRequested() {}
        override fun setVideoEnabled(enabled: Boolean) {}
        override fun onVideoStateChanged(enabled: Boolean, notify: Boolean) {}
        override fun onHide() {}
    }

    @After
    fun tearDown() {
        manager.release()
    }

    @Test
    fun finishAsksFirst_cancelStays_confirmLeaves() {
        val menu = ConferenceQuickMenuViewModel()
        menu.initialize(manager, screen)
        // observeForever needs no lifecycle owner; only events whose content has not yet been
        // handled are added.
        menu.popupEvents.observeForever { it.getContentIfNotHandled()?.let(popups::add) }

        menu.onClickFinish()
        // Runs the work the click posted to the main looper, so that the popup event is delivered
        // before it is taken.
        shadowOf(Looper.getMainLooper()).idle()
        (popups.removeAt(0) as ConferenceEvent.ShowFinishPopUpEvent).deferred.complete(false)
        shadowOf(Looper.getMainLooper()).idle()
        // A cancelled answer must produce no callback at all.
        assertTrue(calls.isEmpty())

        menu.onClickFinish()
        shadowOf(Looper.getMainLooper()).idle()
        (popups.removeAt(0) as ConferenceEvent.ShowFinishPopUpEvent).deferred.complete(true)
        shadowOf(Looper.getMainLooper()).idle()
        // A confirmed answer calls onFinished only, never onRoomFinished.
        assertEquals(listOf("leave"), calls)
    }
}
