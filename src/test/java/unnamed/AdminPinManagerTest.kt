/*
 * Drives AdminPinManager over a Conference whose participants come from setBlockedEndpoints, which
 * is fed a list of Endpoint objects that roomOf builds from JSON. The tests check index bounds,
 * that selecting the same index a second time removes the pin, and that a list passed to setPins
 * replaces this device's own selection.
 */
package unnamed

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The pins ConferenceManager keeps through AdminPinManager over the session's participants. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AdminPinManagerTest {
    /**
     * The Conference runs on a SerialExecutor that is started here and released in tearDown.
     */
    private val session = Conference(SerialExecutor().apply { start() })
    private val pins = AdminPinManager(session)

    @After
    fun tearDown() {
        session.release()
    }

    /**
     * Each id becomes one endpoint object with its three flags false, so roomOf("ep1", "ep2")
     * gives a two-element array; the TypeToken keeps the List<Endpoint> element type for Gson.
     */
    private fun roomOf(vararg ids: String) {
        val json = ids.joinToString(",", "[", "]") {
            """{"endpointID":"$it","profileImageSquare":false,"avatarModeEnabled":false,"avatarModeActivated":false}"""
        }
        session.setBlockedEndpoints(Gson().fromJson<List<Endpoint>>(json, object : TypeToken<List<Endpoint>>() {}.type))
    }

    @Test
    fun aParticipantIsPinnedHereAndTheSecondTapUnpins_outsideTheListOrAloneNothingIs() {
        roomOf("ep1")
        // With one participant, index 0 can't be selected; with three, index 3 is past the end.
        assertFalse(pins.canSelectAt(0))
        roomOf("ep1", "ep2", "ep3")
        assertFalse(pins.canSelectAt(3))

        assertTrue(pins.selectAt(1))
        assertEquals(1, pins.findSelectionIndex())
        assertTrue(session.getParticipant("ep2")!!.pinned)

        assertFalse(pins.selectAt(1))
        assertEquals(-1, pins.findSelectionIndex())
        assertFalse(session.getParticipant("ep2")!!.pinned)
    }

    @Test
    fun theMainSpeakersPinsDropThisDevicesOwnPin_andClearingEndsThem() {
        roomOf("ep1", "ep2", "ep3")
        pins.selectAt(0)

        // ep3 is at index 2, and taking the pin list clears the pin this device put on ep1.
        assertTrue(pins.setPins(listOf("ep3")))
        assertFalse(session.getParticipant("ep1")!!.pinned)
        assertEquals(2, pins.findSelectionIndex())
        assertTrue(pins.hasPins())

        pins.setPins(emptyList())
        assertFalse(pins.hasPins())
        assertEquals(-1, pins.findSelectionIndex())
    }
}
