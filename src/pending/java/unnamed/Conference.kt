package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareDeletedData
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.DocumentShareElements
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MainSpeakerStateRes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import org.eclipse.paho.client.mqttv3.MqttException

class Conference {

    /**
     * True while the camera is on or the screen is being shared; combine emits only after both
     * source flows have emitted once.
     */
    private val sendCameraDataFlow: Flow<Boolean> =
        combine(cameraEnabledFlow, screenSharingFlow) { cameraOn, sharing -> cameraOn || sharing }

    /**
     * Opened reports 206 with data and id, Failed reports 207 with id only; other events are
     * ignored.
     */
    private fun collectDocumentEvent(flow: Flow<DocumentOpener.Event>) {
        CoroutineScope(dispatcher).launch {
            flow.collect { event ->
                if (event is DocumentOpener.Event.Opened) {
                    // Box devices restart the participant update before the listener hears of the
                    // opened document.
                    if (AppConfig.isBoxDevice()) {
                        startParticipantUpdate()
                    }
                    listener?.onEventFrom(206, event.data, event.id)
                } else if (event is DocumentOpener.Event.Failed) {
                    listener?.onEventFrom(207, event.id, null)
                }
            }
        }
    }

    private fun collectStorageEvent(flow: Flow<EndpointMessage>) {
        CoroutineScope(dispatcher).launch {
            flow.collect { event ->
                if (event is EndpointMessage.DocumentList) {
                    listener?.onEventFrom(
                        331,
                        event.endpointID,
                        DocumentShareElements(event.endpointID, event.documents)
                    )
                } else if (event is EndpointMessage.FileTransfer) {
                    listener?.onEvent(330, DocumentShareDeletedData(event.fileID, event.fileName, event.endpointID))
                }
            }
        }
    }

    /**
     * False stops the whiteboard session if one exists; true refreshes the conference state
     * instead.
     */
    private fun collectWhiteboardState(flow: Flow<Boolean>) {
        CoroutineScope(dispatcher).launch {
            flow.collect { active ->
                if (!active) {
                    whiteboardSession?.stop()
                } else {
                    updateConferenceState()
                }
            }
        }
    }

    /**
     * Posted to the handler so every code is handled on its thread, in arrival order; unknown
     * codes are ignored.
     */
    fun onSignalingServerEvent(code: Int, data: Any?) {
        handler.post(object : Runnable {
            override fun run() {
                when (code) {
                    1 -> {
                        // An MqttException while resolving or scheduling the 5000 ms heartbeat
                        // reports 302 and skips both success events.
                        try {
                            connected = true
                            connectionIp = HostResolver.toIpAddress(serverAddress, true)
                            "connection IP $connectionIp"
                            scheduleHeartbeat(false, 5000)
                        } catch (e: MqttException) {
                            listener?.onEvent(302, null)
                            return
                        }
                        // A reconnect that succeeds reports 228 instead of the first-connection
                        // 205.
                        if (isReconnecting) {
                            isReconnecting = false
                            listener?.onEvent(228, null)
                            return
                        }
                        listener?.onEvent(205, null)
                    }
                    2 -> {
                        // Before any connection, retry up to three times (retryCount 0, 1, 2),
                        // then report 302.
                        if (!wasConnected) {
                            if (retryCount < 3) {
                                retryCount = retryCount + 1
                                "CONTROL SERVER CONNECTION FAILED : retryCount=$retryCount"
                                try {
                                    connectControlServer()
                                } catch (e: MqttException) {
                                    listener?.onEvent(302, null)
                                }
                            } else {
                                listener?.onEvent(302, null)
                            }
                        } else if (isReconnecting) {
                            reconnect()
                        } else {
                            listener?.onEvent(315, null)
                        }
                    }
                    3 -> {
                        if (listener != null) {
                            listener?.onEvent(216, null)
                        }
                    }
                    // The listener gets 214 before the cast, so data must be a
                    // MainSpeakerStateRes.
                    15 -> {
                        listener?.onEvent(214, data)
                        val res = data as MainSpeakerStateRes
                        mainSpeakerEndpointId = res.mainSpeakerEndpointID
                        // Show the previous speaker when the local participant became the main speaker
                        displaySpeakerEndpointId = if (res.mainSpeakerEndpointID != localParticipant?.endpointId) {
                            res.mainSpeakerEndpointID
                        } else {
                            res.previousSpeakerEndpointID
                        }
                        // emit suspends, so it runs in a coroutine rather than on the handler
                        // thread.
                        CoroutineScope(dispatcher).launch {
                            // true when the local participant is the new or the previous main speaker
                            localSpeakerFlow.emit(
                                res.mainSpeakerEndpointID == localParticipant?.endpointId ||
                                    res.previousSpeakerEndpointID == localParticipant?.endpointId
                            )
                        }
                    }
                    // Setting isReconnecting first routes later failures (code 2) back into
                    // reconnect().
                    4 -> {
                        DebugLog.write("RobinTrace-PNS", "Conference onSignalingServerEvent SE_CONNECT_LOST")
                        isReconnecting = true
                        reconnectCount = 0
                        reconnect()
                    }
                }
            }
        })
    }

    /**
     * Audio access is always reported as granted, setEnabled does nothing, and the other two calls
     * throw NotImplementedError.
     */
    private class UnimplementedStub : AudioAccess {
        override fun isEnabled(): Boolean = TODO("Not yet implemented")

        override fun hasAudioAccess(): Boolean = true

        override fun setEnabled(enabled: Boolean) {}

        override fun isAvailable(): Boolean = TODO("Not yet implemented")
    }
}
