package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The meeting's chat and event log: entries written here are sent to the others, entries appended
 * are kept on this endpoint only; read gives the entries that arrive from now on, getTimeline the
 * ones kept so far.
 */
interface TimelineRepository {
    suspend fun write(timeline: Timeline): Result<Unit>

    fun read(type: MessageScope): Flow<Timeline>

    suspend fun load()

    fun dispose()

    fun append(timeline: Timeline)

    fun clear()

    suspend fun getTimeline(type: MessageScope): List<Timeline>
}
