package com.raltetix.remotemeeting.application.customlayout.data

import com.raltetix.remotemeeting.application.customlayout.VideoDataObject

/**
 * One custom layout template: a mask and a background image over which the videos are placed.
 */
data class CustomLayoutData(val layoutID: String, val layoutName: String, val metadata: CustomLayoutMetaData) {
    val maskingUrl: String? get() = metadata.maskingUrl
    val backgroundUrl: String? get() = metadata.backgroundUrl
    val layoutVideos: List<VideoDataObject> get() = metadata.videos.orEmpty()
}

data class CustomLayoutMetaData(val maskingUrl: String?, val backgroundUrl: String?, val videos: List<VideoDataObject>?)
