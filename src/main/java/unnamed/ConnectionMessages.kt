/*
 * Turns a ServerConfig error type into a user-facing message by mapping groups of related error
 * types to shared string resources. Most messages get an error code appended on a new line.
 * Unmapped and null types fall back to a generic join-failure text with no code.
 */
package unnamed

import android.content.Context
import com.raltetix.remotemeeting.application.R
import unnamed.ServerConfig.ErrorType

class ConnectionMessages {

    companion object {

        @JvmStatic
        fun messageFor(context: Context, type: ErrorType?): String {
            val messageRes = when (type) {
                ErrorType.MQTTConnectionTimeout,
                ErrorType.DisconnectAMS -> R.string.network_fail_guide_message

                ErrorType.URLConnectionFail,
                ErrorType.AMS_ERROR1,
                ErrorType.AMS_ERROR2,
                ErrorType.AMS_ERROR3,
                ErrorType.AMSReconnectFail,
                ErrorType.AMS_MediaRequestFail -> R.string.conference_network_connection_fail

                ErrorType.DisconnectMQTT,
                ErrorType.AMS_ICE_ConnectionTimeout -> R.string.conference_network_disconnect

                ErrorType.InviteFail -> R.string.conference_invite_fail

                ErrorType.DocumentLoadFail -> R.string.document_load_fail

                ErrorType.AMS_ENDPOINT_REMOVE,
                ErrorType.AMS_MEDIA_REQUEST_CONNECTION_TIME_OUT -> R.string.ams_fail_connection

                // This type returns its text directly, so it never gets the appended error code.
                ErrorType.AMS_MAX_EXCEEDED -> return context.getString(R.string.max_exceeded)
                else -> -1
            }

            // -1 comes only from the else branch, which a null type also reaches, so the fallback
            // text carries no code.
            return if (messageRes == -1) {
                context.getString(R.string.failed_to_join_the_meeting)
            } else {
                // The code is the literal prefix 6 followed by the type's own error code, passed
                // through AppUtils.wrapWithCode.
                context.getString(messageRes) + "\n" + AppUtils.wrapWithCode("6" + type?.getErrorCode())
            }
        }
    }
}
