package com.raltetix.remotemeeting.application.minutes.model

/** One AI summary of the speech-to-text log (GET /conference/stt-summary). */
data class ChatGPTModel(
    val sttSeq: Int,
    val sttSummarySeq: Int,
    val sentence: String?,
    val timestamp: Long,
    val endpointID: String?,
    val displayName: String?,
    val profileImageURL: String?,
    val sttSummaryID: String?,
    val summaryType: String?,
    val imageURL: String?,
)
