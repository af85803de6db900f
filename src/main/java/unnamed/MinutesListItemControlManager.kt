package unnamed

import kotlinx.coroutines.flow.Flow

/** Edits of the minutes list on the web server; getEvents tells the failures (MinutesListItemControlManagerImpl). */
interface MinutesListItemControlManager {
    val getEvents: Flow<ApiCallResult>
    suspend fun deleteAllStt()
    suspend fun requestGptSummary(): Boolean
    suspend fun requestSttModify(seq: Int, message: String)
    suspend fun requestSttDelete(seq: Int)
    suspend fun requestGptDelete(id: String)
    suspend fun requestGptModify(id: String, message: String)
}
