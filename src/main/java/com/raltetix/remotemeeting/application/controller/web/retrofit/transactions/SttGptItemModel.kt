package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions

/**
 * A line of the AI minutes list: a speech-to-text sentence (summarySeq 0) or an AI summary of
 * the sentences up to seq (summaryType "text" or "image"). combinedSeq orders both kinds.
 */
data class SttGptItemModel(
    val seq: Int,
    val summarySeq: Int,
    val combinedSeq: Double,
    val sentence: String? = null,
    val timestamp: Long = 0L,
    val endpointID: String? = null,
    val sttID: String? = null,
    val displayName: String? = null,
    val profileImageURL: String? = null,
    val sttSummaryID: String? = null,
    val summaryType: String? = null,
    val imageURL: String? = null,
    val isSelfMessage: Boolean = false,
    var count: Int = 0,
    val confidence: Float = 0F,
    var isSummaryProcessing: Boolean = false,
    var isShowingList: Boolean = true,
) {
    val isSttType: Boolean
        get() = summarySeq == 0

    val isSummaryTextType: Boolean
        get() = !isSttType && summaryType == "text"

    val isSummaryImageType: Boolean
        get() = !isSttType && summaryType == "image"

    fun getModelID(): String = sttSummaryID ?: combinedSeq.toString()
}
