/*
 * Builds an AttendeeManager around a SelfAttendee and feeds it a pipIndexChanged message parsed by
 * JsonParserUtils, then reads participants back by id, in list order and by short id. The second
 * test applies a parsed Endpoint to a new SelfAttendee. AttendeeEndpointLookup must resolve both
 * the self attendee and listed participants to the same instances.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.PipIndexChanged
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The participant list of a meeting: endpoints that the pip index changes name, those that
 * leave, and the local participant as the signalling describes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AttendeeManagerTest {
    @Test
    fun pipIndexAddsUnknownEndpointsAndLeavingKeepsTheEntry() {
        // The self attendee is passed to create and is never added as a participant, yet the
        // lookup below still finds it.
        val self = SelfAttendee(null, "user-self").apply { endpointId = "endpoint-self" }
        val manager = AttendeeManager.create(self, Job())
        manager.addParticipant(Attendee().apply { endpointId = "endpoint-a"; displayName = "Ann" })

        // endpoint-a is already known, so "Other" in the message does not replace "Ann";
        // endpoint-b is new and takes its type, device and customer from the message.
        manager.onPipIndexChanged(JsonParserUtils.fromJson(PipIndexChanged::class.java,
            """{"pipIndexChanged":{"participants":[{"endpointID":"endpoint-a","displayName":"Other"},
               {"endpointID":"endpoint-b","displayName":"Bo","userType":"anonymous","deviceType":"ios","customerID":"c1",
               "profileImageSquare":false,"avatarModeEnabled":false,"avatarModeActivated":false}]}}"""))
        assertEquals("Ann", manager.findParticipant("endpoint-a")!!.displayName)
        val bo = manager.findParticipant("endpoint-b")!!
        assertTrue(bo.isGuest)
        assertEquals("ios", bo.platformName)
        assertEquals("c1", bo.customerId)
        assertEquals(listOf("endpoint-a", "endpoint-b"), manager.getParticipants().map { it.endpointId })
        // The result has one slot per query, null where nothing matches; for "endpoint" the
        // expected match is endpoint-a.
        assertEquals(listOf("Ann", null), manager.findByShortIds(listOf("endpoint", "nobody!")).map { it?.displayName })

        // The removed entry leaves the list, but findParticipant still returns it with its name.
        manager.removeParticipant("endpoint-a")
        assertEquals(listOf("endpoint-b"), manager.getParticipants().map { it.endpointId })
        assertEquals("Ann", manager.findParticipant("endpoint-a")!!.displayName)

        val lookup = AttendeeEndpointLookup(manager)
        assertSame(self, lookup.findAttendee("endpoint-self"))
        assertSame(bo, lookup.findAttendee("endpoint-b"))
    }

    @Test
    fun selfAttendeeTakesTheServersDescription() {
        val self = SelfAttendee(null, "user-self")
        assertTrue(self.online)
        // The JSON has role "owner" and userType "user", expected to give isOwner true and isGuest
        // false; visible is expected to be false after this update.
        self.updateFromEndpoint(JsonParserUtils.fromJson(Endpoint::class.java,
            """{"userID":"u7","endpointID":"ep7","customerID":"c7","language":"ko","userType":"user","role":"owner","profileImageSquare":true}"""))
        assertEquals("u7", self.userId)
        assertEquals("c7", self.customerId)
        assertTrue(self.isOwner)
        assertFalse(self.isGuest)
        assertFalse(self.visible)
    }
}
