package com.raltetix.remotemeeting.application.customlayout.data

import com.raltetix.remotemeeting.application.customlayout.VideoDataObject

/**
 * One custom layout template: a mask and a background image over which the videos are placed.
 */
data class CustomLayoutData(val layoutID: String, val layoutName: String, val metadata: CustomLayoutMetaData,
                            val imageUrl: ModeImageUrl? = null) {
    val maskingUrl: String? get() = metadata.maskingUrl
    val backgroundUrl: String? get() = metadata.backgroundUrl
    val layoutVideos: List<VideoDataObject> get() = metadata.videos.orEmpty()
}

data class CustomLayoutMetaData(val maskingUrl: String?, val backgroundUrl: String?, val videos: List<VideoDataObject>?)

/** The template's pictures in the custom mode list: as shown, while pressed, and when chosen. */
data class ModeImageUrl(val normal: String? = null, val pressed: String? = null, val selected: String? = null)
