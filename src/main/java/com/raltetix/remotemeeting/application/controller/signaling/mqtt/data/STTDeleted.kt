package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

/** A recognised sentence that was deleted (the control server's sentenceDeleted message). */
data class STTDeleted(val sentenceDeleted: STTDeletedData)

data class STTDeletedData(val seq: Int, val endpointID: String?)
