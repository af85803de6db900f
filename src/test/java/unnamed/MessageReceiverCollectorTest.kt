/*
 * Feeds JSON messages for one conference topic through MessageReceiverCollector and records what
 * reaches the receiver. Every receiver method appends its argument, or "refresh", to one list, so
 * the test can read which calls came and in what order. The device type in ServerConfig decides
 * the routing, so the test switches it partway, and tearDown puts it back.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataControlServer
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.STTDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStartedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateStopData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.TranslateUpdateData
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The minutes' messages from the control server reach their receiver by their first key. */
class MessageReceiverCollectorTest {
    private val heard = ArrayList<Any>()
    private val receiver = object : MinutesMessageReceiver {
        override suspend fun receiveMeetingNotesData(msg: MeetingNotesDataControlServer) { heard.add(msg) }
        override suspend fun receiveTranslateStarted(msg: TranslateStartedData) { heard.add(msg) }
        override suspend fun receiveTranslateStop(msg: TranslateStopData) { heard.add(msg) }
        override suspend fun receiveTranslateUpdate(msg: TranslateUpdateData) { heard.add(msg) }
        override suspend fun receiveSpeechToText(speechToText: SpeechToTextData) { heard.add(speechToText) }
        override suspend fun receiveDeleteSTT(readMessage: STTDeletedData) { heard.add(readMessage) }
        override suspend fun receiveSttGptItem(sttGptItemMqttMessage: SignalingMessage) { heard.add(sttGptItemMqttMessage) }
        override suspend fun refreshMinutes() { heard.add("refresh") }
    }
    private val collector = MessageReceiverCollector(receiver)

    /**
     * runBlocking makes each emit finish before the next message is sent.
     */
    private fun receive(json: String) = runBlocking { collector.emit(TopicMessage("rm/conference/c1", json)) }

    @After
    fun tearDown() {
        // The device type is shared static state, and resetting it keeps the box setting from
        // leaking into later tests.
        ServerConfig.AndroidDevice2 = ServerConfig.AndroidType
    }

    @Test
    fun aPhoneGetsSpeechAndSummariesAsItems_aBoxGetsTheSentences_aBadMessageStopsNothing() {
        receive("""{"sentenceUpdated":{"endpointID":"ep1","sentenceID":"s1","text":"hello","language":"en"}}""")
        receive("""{"summaryDeleted":{"sttSummaryID":"g7"}}""")
        // A sentenceDeleted whose value is not an object reaches no receiver, and the collector
        // keeps taking the messages after it.
        receive("""{"sentenceDeleted":"not an object"}""")
        receive("""{"allDeleted":{}}""")
        receive("""{"statusChanged":{"endpointID":"ep1"}}""")
        // Five messages give three calls, because the bad delete and statusChanged add nothing.
        assertEquals(3, heard.size)
        assertEquals("hello", (heard[0] as SignalingMessage.Replace).data.text)
        assertEquals("g7", (heard[1] as SignalingMessage.DeleteItems).data.sttSummaryID)
        assertTrue(heard[2] is SignalingMessage.Clear)

        heard.clear()
        // With the box type, sentence edits and deletes reach their own receiver methods, and
        // allDeleted asks for a refresh instead of a Clear item.
        ServerConfig.AndroidDevice2 = ServerConfig.BoxType
        receive("""{"sentenceUpdated":{"endpointID":"ep1","sentenceID":"s1","text":"edited","language":"en"}}""")
        receive("""{"sentenceDeleted":{"seq":4,"endpointID":"ep1"}}""")
        receive("""{"allDeleted":{}}""")
        assertEquals(SpeechToTextData("ep1", "s1", "edited", "en"), heard[0])
        assertEquals(4, (heard[1] as STTDeletedData).seq)
        assertEquals("refresh", heard[2])
    }
}
