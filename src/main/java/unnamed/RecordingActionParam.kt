package unnamed

/**
 * What a recording request carries: the requester's display name, the resolution, and whether
 * the participants must consent to the recording.
 */
class RecordingActionParam(
    private val displayName: String?,
    private val resolution: String?,
    private val needConsent: Boolean
) {
    fun id(): String? = displayName

    fun option(): String? = resolution

    fun flag(): Boolean = needConsent
}
