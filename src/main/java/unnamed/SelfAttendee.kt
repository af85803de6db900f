/*
 * Models the local user as an Attendee: it starts online with the device language, then takes
 * identity, type and role from a server Endpoint or a conference response. The toggle methods
 * forward to the base class setters.
 */
package unnamed

import android.content.Context
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Endpoint
import com.raltetix.remotemeeting.application.controller.web.transactions.openCoferenceRespond.ConferenceResUsersData
import java.util.Locale

class SelfAttendee(context: Context?, userId: String?) : Attendee() {
    var displayName2: String? = null
    /**
     * Only init writes this, and only on a box device; elsewhere it stays null.
     */
    var accountId: String? = null
        private set

    init {
        this.userId = userId
        // Holds a language code such as "en", like the language fields both update methods copy
        // in.
        deviceId = Locale.getDefault().language
        online = true
        if (ServerConfig.isBoxDevice()) {
            accountId = userId
        }
    }

    fun updateFromEndpoint(endpoint: Endpoint) {
        userId = endpoint.userID
        endpointId = endpoint.endpointID
        customerId = endpoint.customerID
        deviceId = endpoint.language
        setType(endpoint.userType)
        setRole(endpoint.role)
        imageUrl = endpoint.profileImageURL
        visible = endpoint.isProfileImageCircle
    }

    /**
     * Unlike updateFromEndpoint, this keeps the current customerId and role when the response
     * gives null, and leaves endpointId and image fields untouched.
     */
    fun updateFromConferenceResponse(resData: ConferenceResUsersData<String>) {
        userId = resData.id
        if (resData.customerID != null) {
            customerId = resData.customerID
        }
        deviceId = resData.language
        setType(resData.userType)
        if (resData.role != null) {
            setRole(resData.role)
        }
    }

    fun disableVideo() {
        setVideoOn(false)
    }

    fun disableAudio() {
        setAudioOn(false)
    }

    fun enableVideo() {
        setVideoOn(true)
    }

    companion object {
        private const val TAG = "SelfAttendee"
    }
}
