/*
 * Each overlay is one of three fixed variants: a bitmap with a source URL and Context, sized text,
 * or a typed video hole.
 */
package unnamed

import android.content.Context

// 오버레이 컨텐츠 타입을 정의하는 sealed class
sealed class OverlayContent {
    data class BitmapImage(
        val srcUrl: String,
        val context: Context,
    ) : OverlayContent()

    data class Text(
        val text: String,
        val textSize: Float
    ) : OverlayContent()

    data class VideoHole(
        val type: VideoHoleType
    ) : OverlayContent()
}
