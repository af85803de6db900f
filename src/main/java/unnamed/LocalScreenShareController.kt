/*
 * Runs screen-share steps as coroutines that are children of the conference job on the default
 * dispatcher, so cancelling that job cancels any pending step. startScreenSharePermission obtains
 * an intent from the provider and hands it to the status listener under code 453. startScreenShare
 * takes such an intent, registers an Android screen-share state with the session and asks the
 * connection manager to send the screen.
 */
package unnamed

import android.content.Intent
import androidx.annotation.RequiresApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LocalScreenShareController(private val conferenceLifeCycleJob: Job,private val mediaProjectionManager: IntentProvider, private val mediaStreamManager : RtcSession?, private val conferenceEventListener : StatusCodes?) :  ScreenShareController, CoroutineScope {
    override val coroutineContext: CoroutineContext
        get() = conferenceLifeCycleJob + Dispatchers.Default

    override fun startScreenShare(webRtcConnectionManager: WebRtcConnectionManager?, intent: Intent) {
        launch {
            delay(50)
            if (intent != null) {
                try {
                    mediaStreamManager?.addObserver(ScreenShareState.AndroidScreenShare(intent))
                    webRtcConnectionManager?.connectSendScreen()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                    // Failures are not rethrown: the listener gets code 451 with a null payload
                    // instead.
                    conferenceEventListener?.update(451, null)
                }
            } else {
                conferenceEventListener?.update(452, null)
            }
        }
    }

    @RequiresApi(21)
    override fun startScreenSharePermission(webRtcConnectionManager: WebRtcConnectionManager?) {
        launch {
            val intent = mediaProjectionManager.provideIntent()
            // When the provider returns null, nothing is reported.
            intent?.let {
                conferenceEventListener?.update(453, intent)
            }
        }
    }


    override fun stop() {
    }

}
