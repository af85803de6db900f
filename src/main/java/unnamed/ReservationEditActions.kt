/*
 * Declares the state a reservation editor exposes as flows, such as visibility, editability, time
 * range, loading, save availability and repetition. It also declares the suspend commands that
 * drive the editor, such as save, delete, discard, reset and time-type changes.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ReservationEditActions {
    val visible: Flow<Boolean>
    suspend fun showDialog(title: String, message: String)
    val titleState: Flow<ReservationPopupAction>
    val editable: Flow<Boolean>
    val timeRange: Flow<TimeRange>
    val reservationState: Flow<ReservationEditorData>
    val loading: Flow<Boolean>

    val saveEnabled: Flow<Boolean>
    suspend fun cancelEdit()
    suspend fun refresh()
    suspend fun setTimeType(reservationTimeType: ReservationTimeType)
    suspend fun applyParams(reservationEditParam: ReservationEditParam)
    suspend fun reset()
    suspend fun confirm()
    val repeating: Flow<Boolean>
    suspend fun setAllDay(toggle: Boolean)
    suspend fun save()
    suspend fun delete()
    suspend fun discard()
}
