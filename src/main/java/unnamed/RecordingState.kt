package unnamed

/**
 * The recording server's state: started by an owner, or stopped (with the failure, if it failed).
 */
sealed class RecordingState(val ownerId: String?) {
    class Started(ownerId: String?) : RecordingState(ownerId)

    class Stopped(ownerId: String?, val error: Exception? = null) : RecordingState(ownerId)
}
