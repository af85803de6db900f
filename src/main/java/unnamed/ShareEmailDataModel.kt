/*
 * Holds a conference id and display name, both fixed at construction, plus nullable fields that
 * default to null and can be reassigned later.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesTask

data class ShareEmailDataModel (
    val conferenceId : String,
    val displayName : String,
    var agenda : String? = null,
    var participants : String? = null,
    var tasks : List<MeetingNotesTask>? = null,
    var notes : String? = null,
    var emailRecipents : String? = null
)
