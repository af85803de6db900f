/*
 * Initialises a TimelineRepositoryImpl for a conference, passing in the control service manager,
 * its signaling control and a timeline source. The source is whatever setCallback last stored, or
 * a new no-op source when none is stored. The stored source is global state, so it applies to
 * every later bind until it is changed.
 */
package unnamed

object ConferenceRepositoryBinder {
    private var callback: TimelineSource? = null
    internal fun bind(
        conferenceId: String, selfId: String, repository: TimelineRepository,
        controlServiceManager: ControlServiceManager
    ) {
        // Only TimelineRepositoryImpl can be initialised here. Any other implementation is
        // rejected.
        if (repository !is TimelineRepositoryImpl) throw IllegalArgumentException("not defined repository")
        (repository as TimelineRepositoryImpl).init(
            conferenceId,
            selfId,
            controlServiceManager,
            controlServiceManager.signalingControl,
            if (null == callback) createDefaultCallback() else callback!!
        )
    }

    private fun createDefaultCallback(): TimelineSource {
        return NoOpTimelineListener()
    }

    fun setCallback(callback: TimelineSource?) {
        this.callback = callback
    }

    class NoOpTimelineListener internal constructor() : TimelineSource {
        /**
         * Discards the timeline and always reports success.
         */
        override suspend fun write(timeline: Timeline): Result<Unit> =
            Result.success(Unit)

        override suspend fun load(): Result<List<Timeline>> {
            TODO()
        }
    }
}
