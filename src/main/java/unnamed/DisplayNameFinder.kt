package unnamed

/**
 * Gives the display name of a participant of the meeting by its endpoint id.
 */
interface DisplayNameFinder {
    fun getDisplayName(endpointId: String): String
}
