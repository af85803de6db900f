/*
 * Tests how ExternalEvent turns app links, push message maps and parcelables into event kinds.
 * Access-code and reservation links, openapi create and join links, an invitation push, and a
 * round trip through a parcelable are each parsed and checked. Unknown openapi types, unknown link
 * hosts, unknown notification types and a null parcelable each give null.
 */
package unnamed

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** What links and push messages become. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ExternalEventTest {

    @Test
    fun linksAndPushesBecomeTheirEventKinds() {
        // A join link with an access code is joinable and is not a push event.
        val byCode = ExternalEvent.fromUri(Uri.parse("rm://join?accessCode=123456"))!!
        assertTrue(byCode.isAccessCodeEvent() && byCode.isJoinable() && !byCode.isPushEvent())
        assertEquals("123456", byCode.accessCode)

        val byReservation = ExternalEvent.fromUri(Uri.parse("rm://join?reservationID=R-1"))!!
        assertTrue(byReservation.isReservationEvent())
        // A reservation id is exposed through the accessCode property too.
        assertEquals("R-1", byReservation.accessCode)

        // A create link with every parameter counts as an openapi event with values, and its model
        // carries the token and customer id.
        val create = ExternalEvent.fromUri(
            Uri.parse("rm://openapi?type=create&title=Board&displayName=Lee&accessToken=t0&conferenceType=1&videoQuality=hd&customerID=c9&reservationID=r5")
        )!!
        assertTrue(create.isOpenApiEvent() && create.isOpenApiCreate() && create.isOpenApiWithValue())
        assertEquals("t0", create.openApiModel!!.accessToken)
        assertEquals("c9", create.openApiModel!!.customerID)

        // A join link carries the conference id in its model and is not a create.
        val join = ExternalEvent.fromUri(Uri.parse("rm://openapi?type=join&title=Board&displayName=Lee&accessToken=t0&conferenceID=77"))!!
        assertTrue(join.isOpenApiEvent() && !join.isOpenApiCreate())
        assertEquals("77", join.openApiModel!!.conferenceID)

        // An unknown openapi type, an unknown link host and an unknown notification type each give
        // null.
        assertNull(ExternalEvent.fromUri(Uri.parse("rm://openapi?type=delete")))
        assertNull(ExternalEvent.fromUri(Uri.parse("rm://elsewhere?accessCode=1")))
        assertNull(ExternalEvent.fromMap(mapOf("notificationType" to "other")))

        val invite = ExternalEvent.fromMap(mapOf("notificationType" to "conferenceInvite", "accessCode" to "654321", "title" to "Daily"))!!
        // An invitation push carries an access code but, unlike the access-code link, is not
        // joinable.
        assertTrue(invite.isPushEvent() && invite.isAccessCodeEvent() && !invite.isJoinable())
        // An event survives the trip through the intent extras that carry it.
        val again = ExternalEvent.fromParcelable(invite.asParcelable())!!
        assertEquals("654321", again.accessCode)
        // A null parcelable gives null, not an event.
        assertSame(null, ExternalEvent.fromParcelable(null))
    }
}
