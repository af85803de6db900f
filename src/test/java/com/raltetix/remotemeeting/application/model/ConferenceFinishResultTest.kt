/*
 * One test builds a ConferenceFinishResult from a refused participation response, writes it as an
 * Intent extra into a real Parcel, recreates the Intent and reads the result back. It then checks
 * that an unrecognised event code yields no result at all.
 */
package com.raltetix.remotemeeting.application.model

import android.content.Intent
import android.os.Parcel
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ParticipateResponseData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** How a conference's end reaches the screen after it: the result of its event, carried in an Intent. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ConferenceFinishResultTest {
    @Test
    fun refusedParticipationCrossesTheIntentWithItsCodeMessageAndChannel_unknownEventsEndNothing() {
        val context = RuntimeEnvironment.getApplication()
        val refused = ParticipateResponseData("ep1", "fail", "40121", "The meeting is locked.")
        // 244 is the event code and 3 the channel. The refused response is expected to become an
        // ErrorMessage with result code 10001 and error code '40121' as an int.
        val result = ConferenceFinishResult.fromConferenceEvent(context, 244, refused, 3)
        val parcel = Parcel.obtain()
        Intent().putExtra(ConferenceFinishResult.EXTRA_KEY, result).writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the first byte written.
        parcel.setDataPosition(0)
        val intent = Intent.CREATOR.createFromParcel(parcel)
        // Unparcelling the extra needs a class loader that can find ConferenceFinishResult's
        // subclasses.
        intent.setExtrasClassLoader(ConferenceFinishResult::class.java.classLoader)
        val back = intent.getParcelableExtra<ConferenceFinishResult>(ConferenceFinishResult.EXTRA_KEY)
            as ConferenceFinishResult.ErrorMessage
        assertEquals(listOf(10001, 40121, 3), listOf(back.getResultCode(), back.getErrorCode(), back.getChannelNumber()))
        assertEquals("The meeting is locked.", back.getMessage())
        // Code 12345 with a null response gives null rather than a result.
        assertNull(ConferenceFinishResult.fromConferenceEvent(context, 12345, null, 3))
    }
}
