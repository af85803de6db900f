/*
 * Models screen sharing as either stopped or running with an Intent.
 */
package unnamed

import android.content.Intent

sealed class ScreenShareState {
    object Stopped : ScreenShareState()
    data class AndroidScreenShare(val intent: Intent) : ScreenShareState()
}
