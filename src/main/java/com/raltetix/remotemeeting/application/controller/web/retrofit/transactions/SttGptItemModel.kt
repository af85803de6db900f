package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions

/**
 * One row of the AI minutes list: a speech-to-text sentence (no sttSummaryID), or an AI summary of
 * it (summaryType "text" or "image"), or the placeholder shown while a summary is being made.
 * combinedSeq orders summaries after their sentence: seq.summarySeq.
 */
data class SttGptItemModel(
    var seq: Int = 0,
    var summarySeq: Int = 0,
    var combinedSeq: Double = 0.0,
    var sentence: String? = null,
    var timestamp: Long = 0L,
    var endpointID: String? = null,
    var sttText: String? = null,
    var displayName: String? = null,
    var profileImageURL: String? = null,
    var sttSummaryID: String? = null,
    var summaryType: String? = null,
    var imageURL: String? = null,
    var isSelfMessage: Boolean = false,
    var count: Int = 0,
    var confidence: Float = 0F,
    var isSummaryProcessing: Boolean = false
) {
    var isShowingList: Boolean = false

    val isSttType: Boolean
        get() = sttSummaryID == null && !isSummaryProcessing

    val isSummaryTextType: Boolean
        get() = sttSummaryID != null && summaryType == "text"

    val isSummaryImageType: Boolean
        get() = sttSummaryID != null && summaryType == "image"

    val isShowingTextBlock: Boolean
        get() = isSttType || isSummaryTextType

    val selfSummaryImage: String?
        get() = if (isSelfMessage && isSummaryImageType) imageURL else null

    val otherSummaryImage: String?
        get() = if (!isSelfMessage && isSummaryImageType) imageURL else null

    /** A sentence the recogniser finished (partial results have a lower confidence). */
    val isSTTComplete: Boolean
        get() = confidence == 1F

    /** The row's id: its summary's id, or the sentence's seq. */
    fun getModelID(): String = sttSummaryID ?: seq.toString()
}
