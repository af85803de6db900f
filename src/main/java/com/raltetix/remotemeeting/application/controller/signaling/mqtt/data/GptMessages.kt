package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

import com.google.gson.annotations.SerializedName
import com.raltetix.remotemeeting.application.minutes.model.ChatGPTModel

/** A summary of the recognised speech was made (summaryCreated). */
data class GptCreate(@SerializedName("summaryCreated") val sttSummaryCreated: ChatGPTModel)

/** A summary was changed (summaryUpdated). */
data class GptUpdate(@SerializedName("summaryUpdated") val sttSummaryUpdated: ChatGPTModel)

/** A summary was deleted, by its id or all of one sentence's (summaryDeleted). */
data class GptDelete(@SerializedName("summaryDeleted") val sttSummaryDeleted: GptDeleteData)

data class GptDeleteData(val sttSummaryID: String?, val sttSeq: Int?)

/** A summary of a sentence is being made (summaryStart). */
data class GptProcessStart(@SerializedName("summaryStart") val sttSummaryStart: GptProcessData)

/** The summary of a sentence is done (summaryEnd). */
data class GptProcessEnd(@SerializedName("summaryEnd") val sttSummaryEnd: GptProcessData)

data class GptProcessData(val sttSeq: Int, val endpointID: String?)
