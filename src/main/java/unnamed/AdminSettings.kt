/*
 * Declares a participant's admin and session state: each flag can be read directly, and Flow
 * observers are offered for allowed, muted, screen share, admin ids, level, gain type, name and
 * status. updateAdminState and setAdminState take the same admin flag and optional user.
 * handleAdminGain takes a signalling job together with the admin signalling and endpoint managers.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.AdminGainDataType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow

interface AdminSettings {
    val isMuted : Boolean
    val isPaused : Boolean
    val isLocked : Boolean
    val isAllowed : Boolean
    val isSharing : Boolean

    val isHost : Boolean

    fun observeAllowed(): Flow<Boolean>
    fun observeMuted(): Flow<Boolean>
    fun observeScreenShare(): Flow<Boolean>

    val adminIds : List<String>
    val adminName : String?
    val adminLevel : Int
    val isAdminAuthorized : Boolean
    val isRecording : Boolean

    fun updateAdminState(isAdmin : Boolean, user : String?)
    fun setAdminState(isAdmin: Boolean, user: String?)
    fun isReady() : Boolean
    fun isConnected() : Boolean

    fun observeAdminIds(): Flow<List<String>>
    fun observeLevel() : Flow<Int>
    fun observeGainType() : Flow<AdminGainDataType>
    fun observeName() : Flow<String?>
    fun observeStatus() : Flow<String?>

    fun handleAdminGain(
        signalJob: Job,
        adminSignalling: AdminSignallingManager,
        endpointManager: EndpointManager
    )
}
