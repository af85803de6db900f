package com.raltetix.remotemeeting.application.minutes.model

/**
 * One AI summary of the meeting text, as the server lists it and the signalling messages carry it:
 * it follows the speech-to-text sentence sttSeq and is the sttSummarySeq-th summary of it.
 */
data class ChatGPTModel(
    val sttSummaryID: String? = null,
    val sttSeq: Int = 0,
    val sttSummarySeq: Int = 0,
    val sentence: String? = null,
    val timestamp: Long = 0L,
    val endpointID: String? = null,
    val displayName: String? = null,
    val profileImageURL: String? = null,
    val summaryType: String? = null,
    val imageURL: String? = null
)
