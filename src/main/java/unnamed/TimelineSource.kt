package unnamed

/**
 * Where the timeline keeps its entries besides memory: write stores one entry, load gives the
 * stored ones.
 */
interface TimelineSource {
    suspend fun write(timeline: Timeline): Result<Unit>

    suspend fun load(): Result<List<Timeline>>
}
