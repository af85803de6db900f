package unnamed

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.pm.PackageManager
import android.os.Build

/**
 * Builds the activity's picture-in-picture callbacks; there are none before Android 8.
 */
class PipCallbacksFactory {
    companion object {
        fun create(activity: Activity): PipCallbacks? {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return null
            return object : PipCallbacks {
                // The activity fills the screen (not shared with another window); its bars are hidden
                // through system UI visibility, not the window's FLAG_FULLSCREEN.
                override fun isFullscreen(): () -> Boolean = { !activity.isInMultiWindowMode }
                override fun pipEnterHandler(): (PictureInPictureParams) -> Boolean =
                    { activity.enterPictureInPictureMode(it) }
                override fun isPipSupported(): () -> Boolean =
                    { activity.packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) }
                override fun isInPipMode(): () -> Boolean = { activity.isInPictureInPictureMode }
                override fun onPipExit(): () -> Unit = {}
                override fun onPipStart(): () -> Unit = { activity.moveTaskToBack(false) }
                override fun pipParamsUpdater(): (PictureInPictureParams) -> Unit =
                    { activity.setPictureInPictureParams(it) }
            }
        }
    }
}
