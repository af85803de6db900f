package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.LayoutDescriptionData
import kotlinx.coroutines.flow.Flow

/**
 * The custom layout's signalling: the layout descriptions the conference receives, and the
 * request for a custom layout.
 */
interface CustomLayoutSignalling {
    fun onReceiveLayoutDescription(): Flow<LayoutDescriptionData>
    fun sendCustomLayoutRequest(id: String)
}
