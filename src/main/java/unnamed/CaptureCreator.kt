package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Makes the capturers of the local camera and of the screen share, and reports their events.
 * MediaCaptureCreatorAndroidImpl (phones) and BoxCameraCaptureCreator (box devices) implement it.
 */
interface CaptureCreator {
    val events: Flow<Event<CaptureEvent>>?
    fun createVideoCapture(): CaptureResult
    fun createScreenShareCapture(screenShareCreateElements: ScreenShareState): CaptureResult
}
