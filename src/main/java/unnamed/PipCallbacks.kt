/*
 * Each method returns a function instead of a result, so callers fetch the picture-in-picture hook
 * once and invoke it later.
 */
package unnamed

import android.app.PictureInPictureParams

// PiP 콜백 인터페이스 정의
interface PipCallbacks {
    fun isFullscreen(): () -> Boolean
    fun pipEnterHandler(): (PictureInPictureParams) -> Boolean
    fun isPipSupported(): () -> Boolean
    fun isInPipMode(): () -> Boolean
    fun onPipExit(): () -> Unit
    fun onPipStart(): () -> Unit
    fun pipParamsUpdater(): (PictureInPictureParams) -> Unit
}
