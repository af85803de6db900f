/*
 * Gates picture-in-picture requests on local flags and on callbacks from an optional PipCallbacks;
 * with a null invoker every callback-based query returns false and every callback is skipped.
 * canEnterPip combines the enabled flag, platform support and the fullscreen callback, and both
 * setParams and enterPip check it first. pipStarted latches true on the first report of PiP mode,
 * and every mode change is forwarded to the listener.
 */
package unnamed

import android.app.PictureInPictureParams
import javax.inject.Inject

class PipControllerImpl @Inject constructor(private val invoker: PipCallbacks?) : PipController {

    private var enabled: Boolean = false
    private var pipStarted: Boolean = false
    private var listener: PipController.PipListener? = null

    override fun setParams(params: PictureInPictureParams) {
        // Params are pushed only when entry is allowed and isPipAvailable reports PiP mode already
        // active.
        if (!canEnterPip()) return
        if (!isPipAvailable()) return
        invoker?.pipParamsUpdater()?.invoke(params)
    }

    override fun dismiss() {
        if (!isPipAvailable()) return
        invoker?.onPipStart()?.invoke()
    }

    override fun enterPip(params: PictureInPictureParams?) {
        try {
            if (!canEnterPip()) return
            invoker?.let {
                if (it.isInPipMode().invoke()) {
                    return
                }
                // Null params fall back to default built params; a false result becomes an
                // exception that the catch below absorbs, so callers never see the failure.
                if (!it.pipEnterHandler().invoke(params ?: PictureInPictureParams.Builder().build())) {
                    throw Exception("impossible to run PictureInPicture")
                }
            }
        } catch (e: Exception) {
            StringBuilder().append("pip caught exception, ${e.message}")
        }
    }

    override fun onPipModeChanged(isInPipMode: Boolean) {
        // Nothing in this class sets the flag back to false.
        if (!pipStarted && isInPipMode) {
            pipStarted = true
        }
        listener?.onPipModeChanged(isInPipMode)
    }

    override fun isSupported(): Boolean = invoker?.isPipSupported()?.invoke() == true

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    override fun isEnabled(): Boolean = enabled

    override fun setListener(listener: PipController.PipListener?) {
        this.listener = listener
    }

    override fun isPipAvailable(): Boolean {
        return invoker?.run {
            isInPipMode()?.invoke() == true
        } ?: false
    }

    override fun isAutoEnterEnabled(): Boolean {
        return invoker?.run {
            isFullscreen()?.invoke() == true
        } ?: false
    }

    override fun isPipStarted(): Boolean = pipStarted

    override fun canEnterPip(): Boolean = enabled && isSupported() && isAutoEnterEnabled()

    override fun onPipStarted() {
        invoker?.onPipExit()?.invoke()
    }
}
