package com.raltetix.remotemeeting.application.customlayout

/**
 * Place of one video in a custom layout, in template pixels; shape is "rect", "roundRect" or
 * "oval".
 */
data class VideoDataObject(
    val index: Int,
    val shape: String?,
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float
)
