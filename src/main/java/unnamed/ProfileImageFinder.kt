package unnamed

/**
 * Gives the profile image URL of a participant of the meeting by its endpoint id.
 */
interface ProfileImageFinder {
    fun getProfileImageUrl(endpointId: String): String
}
