package unnamed

/**
 * Every call throws NotImplementedError instead of returning a Result.
 */
internal class UnimplementedTimelineSource : TimelineSource {
    override suspend fun load(): Result<List<Timeline>> {
        TODO("Not yet implemented")
    }

    override suspend fun write(timeline: Timeline): Result<Unit> {
        TODO("Not yet implemented")
    }
}
