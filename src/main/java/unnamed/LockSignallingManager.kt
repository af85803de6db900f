package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChangedReq
import kotlinx.coroutines.flow.Flow

/**
 * The lock statuses that arrive over the conference signalling.
 */
interface LockSignallingManager {
    fun statusChangedFlow(): Flow<StatusChangedReq<String>>
}
