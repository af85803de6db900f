/*
 * Sealed states of a join attempt, two of which carry an error message or a conference ID.
 */
package unnamed

sealed class JoinState {
    object Idle : JoinState()
    object Loading : JoinState()
    data class CheckError(val errorMessage: String?) : JoinState()
    data class NeedPassword(val conferenceID : String? = null) : JoinState()
    object Ready : JoinState()
}
