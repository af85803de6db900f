/*
 * Holds a conference's id, its document server details and the local endpoint id as read-only
 * values, given to callers as a DocumentPreset.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.DocumentServer

class ConferenceInfo(conferenceId: String, documentServerInfo: DocumentServer, selfEndpointId: String) : DocumentPreset {
    val conferenceId: String
    val documentServerInfo: DocumentServer
    val selfEndpointId: String

    init {
        this.conferenceId = conferenceId
        this.documentServerInfo = documentServerInfo
        this.selfEndpointId = selfEndpointId
    }
}
