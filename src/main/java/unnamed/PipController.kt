package unnamed

import android.app.PictureInPictureParams

/**
 * Picture-in-picture of the activity: whether it may be entered and entering, leaving and
 * reporting it. PipControllerImpl implements it over the activity's PipCallbacks.
 */
interface PipController {
    fun setParams(params: PictureInPictureParams)
    fun dismiss()
    fun enterPip(params: PictureInPictureParams?)
    fun onPipModeChanged(isInPipMode: Boolean)
    fun isSupported(): Boolean
    fun setEnabled(enabled: Boolean)
    fun isEnabled(): Boolean
    fun setListener(listener: PipListener?)
    fun isPipAvailable(): Boolean
    fun isAutoEnterEnabled(): Boolean
    fun isPipStarted(): Boolean
    fun canEnterPip(): Boolean
    fun onPipStarted()

    interface PipListener {
        fun onPipModeChanged(isInPipMode: Boolean)
    }
}
