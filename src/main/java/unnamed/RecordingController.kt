package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Server recording of the conference: its state as the recording server reports it, and the
 * requests that start or stop it. RecordingDataSource implements it over the signalling.
 */
interface RecordingController {
    val state: Flow<RecordingState>
    fun setRecordingEnabled(enabled: Boolean)
    fun startRecording(actionParam: RecordingActionParam)
    fun stopRecording(actionParam: RecordingActionParam)
}
