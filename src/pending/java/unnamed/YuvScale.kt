package unnamed

import android.graphics.Rect
import io.github.crow_misia.libyuv.Yuv

/**
 * Each wrapper takes the source size from the receiver and the target size from dst, so the scale
 * factor is implied. For example, 1280x720 into 640x360 halves each axis. JvmName gives Java
 * callers a distinct static name for each receiver type.
 */
@JvmName("scaleI420Buffer")
fun Yuv420Buffer.scale(dst: Yuv420Buffer, filterMode: FilterMode) {
    // In I420 the U and V planes are half size on each axis, rounded up. A 641x480 frame has
    // 321x240 chroma, so the U and V strides must cover at least that width.
    Yuv.scaleI420Scale(
        dataY, strideY,
        dataU, strideU,
        dataV, strideV,
        width, height,
        dst.dataY, dst.strideY,
        dst.dataU, dst.strideU,
        dst.dataV, dst.strideV,
        dst.width, dst.height, filterMode.value
    )
}

@JvmName("scaleI444Buffer")
fun Yuv444Frame.scale(dst: Yuv444Frame, filterMode: FilterMode) {
    // I444 keeps U and V at full resolution, so the stride of every plane must cover at least
    // width bytes.
    Yuv.scaleI444Scale(
        bufferY, strideY,
        bufferU, strideU,
        bufferV, strideV,
        width, height,
        dst.bufferY, dst.strideY,
        dst.bufferU, dst.strideU,
        dst.bufferV, dst.strideV,
        dst.width, dst.height, filterMode.value
    )
}


/**
 * Copy Y, U, and V buffers to scaled pixel buffer.
 *
 * @param dst Destination pixel buffer to scale on.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleI420Planes")
fun YuvPlanes.scale(dst: YuvPlanes, filterMode: FilterMode) {
    // This uses the same I420 layout as the buffer variant, so both chroma planes must hold
    // half-size data on each axis.
    Yuv.scaleI420Scale(
        yBuffer, strideY,
        uBuffer, strideU,
        vBuffer, strideV,
        width, height,
        dst.yBuffer, dst.strideY,
        dst.uBuffer, dst.strideU,
        dst.vBuffer, dst.strideV,
        dst.width, dst.height, filterMode.value
    )
}

@JvmName("scaleI444Planes")
fun Yuv444Planes.scale(dst: Yuv444Planes, filterMode: FilterMode) {
    Yuv.scaleI444Scale(
        yBuffer, strideY,
        uBuffer, strideU,
        vBuffer, strideV,
        width, height,
        dst.yBuffer, dst.strideY,
        dst.uBuffer, dst.strideU,
        dst.vBuffer, dst.strideV,
        dst.width, dst.height, filterMode.value
    )
}

/**
 * Copy Y, U, and V buffers to scaled pixel buffer.
 *
 * @param dst Destination image to scale on.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleI420Image")
fun I420Image.scale(dst: I420Image, filterMode: FilterMode) {
    // The source and dst may differ in size on either axis. Chroma sizes follow from each frame's
    // own width and height.
    Yuv.scaleI420Scale(
        dataY, strideY,
        dataU, strideU,
        dataV, strideV,
        width, height,
        dst.dataY, dst.strideY,
        dst.dataU, dst.strideU,
        dst.dataV, dst.strideV,
        dst.width, dst.height, filterMode.value
    )
}


@JvmName("scaleI444Image")
fun I444Image.scale(dst: I444Image, filterMode: FilterMode) {
    Yuv.scaleI444Scale(
        dataY, strideY,
        dataU, strideU,
        dataV, strideV,
        width, height,
        dst.dataY, dst.strideY,
        dst.dataU, dst.strideU,
        dst.dataV, dst.strideV,
        dst.width, dst.height, filterMode.value
    )
}


/**
 * Copy Y samples buffer and interleaved U and V samples buffer to scaled pixel buffer.
 *
 * @param dst Destination pixel buffer to scale on.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleNV12Buffer")
fun NV12Buffer.scale(dst: NV12Buffer, filterMode: FilterMode) {
    // NV12 has one interleaved UV plane at half height that holds U,V byte pairs. Its rows span
    // the luma width rounded up to even, so a 640x480 frame needs 240 UV rows of 640 bytes.
    Yuv.scaleNV12Scale(
        bufferY, strideY,
        bufferUV, strideUV,
        width, height,
        dst.bufferY, dst.strideY,
        dst.bufferUV, dst.strideUV,
        dst.width, dst.height, filterMode.value
    )
}

/**
 * Copy Y samples buffer and interleaved U and V samples buffer to scaled image.
 *
 * @param dst Destination image to scale on.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleNV12Image")
fun NV12Image.scale(dst: NV12Image, filterMode: FilterMode) {
    Yuv.scaleNV12Scale(
        bufferY, strideY,
        bufferUV, strideUV,
        width, height,
        dst.bufferY, dst.strideY,
        dst.bufferUV, dst.strideUV,
        dst.width, dst.height, filterMode.value
    )
}

/**
 * Copy Y, U, and V buffers to scaled pixel buffer.
 *
 * @param dst Destination pixel buffer to scale on.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleI420Frame")
fun I420Frame.scale(dst: I420Frame, filterMode: FilterMode) {
    Yuv.scaleI420Scale(
        dataY, strideY,
        dataU, strideU,
        dataV, strideV,
        width, height,
        dst.dataY, dst.strideY,
        dst.dataU, dst.strideU,
        dst.dataV, dst.strideV,
        dst.width, dst.height, filterMode.value
    )
}


@JvmName("scaleI444Frame")
fun I444Frame.scale(dst: I444Frame, filterMode: FilterMode) {
    Yuv.scaleI444Scale(
        dataY, strideY,
        dataU, strideU,
        dataV, strideV,
        width, height,
        dst.dataY, dst.strideY,
        dst.dataU, dst.strideU,
        dst.dataV, dst.strideV,
        dst.width, dst.height, filterMode.value
    )
}

/**
 * Copy and scale ARGB buffer to the destination buffer.
 *
 * @param dst Destination buffer to scale on.
 * @param rect Clip rectangle.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleArgbClipFrame")
fun ArgbFrame.scaleClip(
    dst: ArgbFrame,
    rect: Rect,
    filterMode: FilterMode
) {
    // The clip rectangle selects the part of the destination that gets written. Its left and top
    // become the offset, and width() and height() become the size, so Rect(10, 20, 110, 70) passes
    // 10, 20, 100 and 50.
    Yuv.scaleARGBScaleClip(
        buffer, stride,
        width, height,
        dst.buffer, dst.stride,
        dst.width, dst.height,
        rect.left, rect.top, rect.width(), rect.height(), filterMode.value
    )
}

/**
 * Copy and scale ARGB buffer to the destination buffer.
 *
 * @param dst Destination buffer to scale on.
 * @param rect Clip rectangle.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleArgbClipBuffer")
fun ArgbBuffer.scaleClip(
    dst: ArgbBuffer,
    rect: Rect,
    filterMode: FilterMode
) {
    Yuv.scaleARGBScaleClip(
        buffer, stride,
        width, height,
        dst.buffer, dst.stride,
        dst.width, dst.height,
        rect.left, rect.top, rect.width(), rect.height(), filterMode.value
    )
}

/**
 * Copy and scale ARGB buffer to the destination buffer.
 *
 * @param dst Destination buffer to scale on.
 * @param rect Clip rectangle.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleArgbClipImage")
fun ArgbImage.scaleClip(dst: ArgbImage, rect: Rect, filterMode: FilterMode) {
    Yuv.scaleARGBScaleClip(
        buffer, stride,
        width, height,
        dst.buffer, dst.stride,
        dst.width, dst.height,
        rect.left, rect.top, rect.width(), rect.height(), filterMode.value
    )
}

/**
 * Copy and scale ARGB buffer to the destination buffer.
 *
 * @param dst Destination buffer to scale on.
 * @param rect Clip rectangle.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleArgbClipSurface")
fun ArgbSurface.scaleClip(
    dst: ArgbSurface,
    rect: Rect,
    filterMode: FilterMode
) {
    Yuv.scaleARGBScaleClip(
        buffer, stride,
        width, height,
        dst.buffer, dst.stride,
        dst.width, dst.height,
        rect.left, rect.top, rect.width(), rect.height(), filterMode.value
    )
}

/**
 * Copy and scale ARGB buffer to the destination buffer.
 *
 * @param dst Destination buffer to scale on.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleArgbFrame")
fun ArgbFrame.scale(dst: ArgbFrame, filterMode: FilterMode) {
    // ARGB uses 4 bytes per pixel, so a stride must cover at least width * 4 bytes. A 640-pixel
    // row needs 2560.
    Yuv.scaleARGBScale(
        buffer, stride,
        width, height,
        dst.buffer, dst.stride,
        dst.width, dst.height,
        filterMode.value
    )
}

@JvmName("scaleArgbBuffer")
fun ArgbBuffer.scale(dst: ArgbBuffer, filterMode: FilterMode) {
    Yuv.scaleARGBScale(
        buffer, stride,
        width, height,
        dst.buffer, dst.stride,
        dst.width, dst.height,
        filterMode.value
    )
}

/**
 * Copy and scale ARGB buffer to the destination buffer.
 *
 * @param dst Destination buffer to scale on.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleArgbImage")
fun ArgbImage.scale(dst: ArgbImage, filterMode: FilterMode) {
    Yuv.scaleARGBScale(
        buffer, stride,
        width, height,
        dst.buffer, dst.stride,
        dst.width, dst.height,
        filterMode.value
    )
}

/**
 * Copy and scale plane buffer to scaled plane buffer.
 *
 * @param dst Destination plane buffer to scale on.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scalePlaneFrame")
fun PlaneFrame.scale(dst: PlaneFrame, filterMode: FilterMode) {
    // This scales a single plane, and its row stride is read from strideY.
    Yuv.scaleScalePlane(
        buffer, strideY,
        width, height,
        dst.buffer, dst.strideY,
        dst.width, dst.height,
        filterMode.value
    )
}

/**
 * Copy and scale plane buffer to scaled plane buffer.
 *
 * @param dst Destination plane buffer to scale on.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scalePlaneBuffer")
fun PlaneBuffer.scale(dst: PlaneBuffer, filterMode: FilterMode) {
    Yuv.scaleScalePlane(
        buffer, strideY,
        width, height,
        dst.buffer, dst.strideY,
        dst.width, dst.height,
        filterMode.value
    )
}

/**
 * Copy and scale ARGB buffer to the destination buffer.
 *
 * @param dst Destination buffer to scale on.
 * @param filterMode Algorithm to use for scaling.
 */
@JvmName("scaleArgbSurface")
fun ArgbSurface.scale(dst: ArgbSurface, filterMode: FilterMode) {
    Yuv.scaleARGBScale(
        buffer, stride,
        width, height,
        dst.buffer, dst.stride,
        dst.width, dst.height,
        filterMode.value
    )
}
