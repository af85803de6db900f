/*
 * Builds WebRTC video MediaConstraints from the session type, the meeting's content type and a
 * low-quality flag. Sessions without video get null. A camera source gets a size range capped at
 * 720p or VGA at 24 fps. Every other case, including a null session type, is treated as HDMI and
 * pinned to 1080p at 5 fps. Noise reduction is added in every non-null result.
 */
package unnamed

import org.webrtc.MediaConstraints
import unnamed.Conference.ContentType as MeetingType
import unnamed.VideoSource.VideoSourceType

object MediaConstraintsFactory {

    private const val fullHdWidth = "1920"
    private const val fullHdHeight = "1080"
    private const val hdWidth = "1280"
    private const val hdHeight = "720"
    private const val vgaWidth = "640"
    private const val vgaHeight = "360"
    private const val defaultFrameRate = "24"
    private const val hdmiFrameRate = "5"

    fun createConstraints(
        sessionType: SessionType?,
        conferenceType: MeetingType?,
        isLowQuality: Boolean
    ): MediaConstraints? {

        // A null sessionType is not rejected here; it continues and ends up with the HDMI
        // constraints.
        if (sessionType != null && !sessionType.hasVideo()) {
            return null
        }

        val constraints = MediaConstraints()
        constraints.mandatory.add(MediaConstraints.KeyValuePair("googNoiseReduction", "true"))

        val sourceType: VideoSourceType
        // Only ST_VIDEO_SEND and ST_P2P_CONNECT use the camera settings.
        sourceType = when (sessionType) {
            SessionType.ST_VIDEO_SEND, SessionType.ST_P2P_CONNECT -> VideoSourceType.CAMERA
            else -> VideoSourceType.HDMI // fallback to HDMI if unknown or null
        }

        // Only ST_VIDEO_SEND depends on the meeting type. Any other session, ST_P2P_CONNECT
        // included, counts as HD.
        val isHdvideo =
            (sessionType != SessionType.ST_VIDEO_SEND ||
                conferenceType == MeetingType.VIDEO ||
                conferenceType == MeetingType.LIVEMEETING)


        // Example: ST_VIDEO_SEND in a VIDEO meeting with isLowQuality false gives 640–1280 wide,
        // 360–720 high and 24 fps. In another meeting type, or with isLowQuality true, the max
        // drops to 640x360, equal to the min.
        if (sourceType == VideoSourceType.CAMERA) {
            constraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "maxWidth",
                    if (isHdvideo && !isLowQuality) hdWidth else vgaWidth
                )
            )
            constraints.mandatory.add(MediaConstraints.KeyValuePair("minWidth", vgaWidth))
            constraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "maxHeight",
                    if (isHdvideo && !isLowQuality) hdHeight else vgaHeight
                )
            )
            constraints.mandatory.add(MediaConstraints.KeyValuePair("minHeight", vgaHeight))
            constraints.mandatory.add(
                MediaConstraints.KeyValuePair(
                    "maxFrameRate",
                    defaultFrameRate
                )
            )
        } else if (sourceType == VideoSourceType.HDMI) {
            // Min and max are equal here, so the HDMI size is fixed at 1920x1080 rather than a
            // range.
            constraints.mandatory.add(MediaConstraints.KeyValuePair("maxWidth", fullHdWidth))
            constraints.mandatory.add(MediaConstraints.KeyValuePair("minWidth", fullHdWidth))
            constraints.mandatory.add(MediaConstraints.KeyValuePair("maxHeight", fullHdHeight))
            constraints.mandatory.add(MediaConstraints.KeyValuePair("minHeight", fullHdHeight))
            constraints.mandatory.add(MediaConstraints.KeyValuePair("maxFrameRate", hdmiFrameRate))
        }

        return constraints
    }
}
