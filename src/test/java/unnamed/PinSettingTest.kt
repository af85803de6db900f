/*
 * Drives PinSettingViewModel over a ConferenceManager by posting conference events on RxEventBus
 * and idling the main looper, then reads the pin list and its updates. JUnit makes a new instance
 * for each test, so each test gets its own manager and view model store, and tearDown clears and
 * releases them. The last test checks that a PinSettingFragment comes back after its activity is
 * saved, destroyed and created again from that state.
 */
package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.RmApplication
import com.raltetix.remotemeeting.application.ui.pinsetting.PinSettingFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * Pin setting: participants who join are listed, two are pinned, the pinned rows are dragged into
 * another order, and one who leaves drops out of the pins; an open pin page is re-created with its
 * activity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = RmApplication::class)
class PinSettingTest {
    private val manager = ConferenceManager()
    private val store = ViewModelStore()

    @After
    fun tearDown() {
        // Clearing the store ends the model's subscription to the conference events.
        store.clear()
        manager.release()
    }

    /**
     * get caches the model in the store, so later calls return the same instance until the store
     * is cleared.
     */
    private fun model() = ViewModelProvider(store, object : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = PinSettingViewModel(manager) as T
    }).get(PinSettingViewModel::class.java)

    @Test
    fun pinnedParticipantsAreReorderedAndSaved() {
        val model = model()
        model.getAttendees()
        // The three events are posted after getAttendees, and all three ids show up in
        // pinnedLiveList.
        listOf("ep-a", "ep-b", "ep-c").forEach { RxEventBus.post(ConferenceEvent(201, null, it)) }
        ShadowLooper.idleMainLooper()
        assertEquals(3, model.pinnedLiveList.value!!.size)

        model.pinUser("ep-a")
        model.pinUser("ep-b")
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ep-a", "ep-b"), model.listUpdate.value!!.peekContent().list.map { it.endpointId })
        // Pins keep the order they were made in and carry positions starting at 1.
        assertEquals(listOf(1, 2), model.listUpdate.value!!.peekContent().list.map { it.index })

        // Swapping positions 0 and 1 reverses the two pins, the positions stay 1 and 2, and the
        // update turns animation off.
        model.swapPins(listOf(PinSwap(0, 1)))
        ShadowLooper.idleMainLooper()
        val update = model.listUpdate.value!!.peekContent()
        assertEquals(listOf("ep-b", "ep-a"), update.list.map { it.endpointId })
        assertEquals(listOf(1, 2), update.list.map { it.index })
        assertEquals(false, update.isAnimationEnable)

        // Saving sends the pins to the media server (MeetingAdminFromStartTest follows them to the layout).
        model.persistCurrentPins()

        // After event 235 for ep-b, only ep-a stays pinned.
        RxEventBus.post(ConferenceEvent(235, null, "ep-b"))
        ShadowLooper.idleMainLooper()
        assertEquals(listOf("ep-a"), model.listUpdate.value!!.peekContent().list.map { it.endpointId })
    }

    @Test
    fun aPinOfAParticipantWhoIsNotInTheMeetingOpensAsAnEmptySlot() {
        // The pin is set on the manager before the model exists and names an id that no event
        // listed, so its slot opens with no endpoint.
        manager.updatePins(listOf("ep-gone"))
        val model = model()
        model.getAttendees()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf<String?>(null), model.pinnedSlots.map { it.endpointId })
    }

    @Test
    fun anOpenPinPageIsRecreatedWithItsActivity() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java)
        // The theme is set before setup, which creates the activity and its views.
        controller.get().setTheme(R.style.AppTheme)
        controller.setup().get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, PinSettingFragment(manager)).commitNow()
        // The app's activity, restored, re-creates its fragments and then finishes.
        val state = Bundle().also { controller.saveInstanceState(it) }
        controller.pause().stop().destroy()
        // create(state) restores the fragment manager, and single checks that exactly one fragment
        // came back.
        val restored = Robolectric.buildActivity(FragmentActivity::class.java).create(state)
        assertTrue(restored.get().supportFragmentManager.fragments.single() is PinSettingFragment)
        restored.destroy()
    }
}
