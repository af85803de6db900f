/*
 * Turns a deep-link URI into an ExternalEventModel, or null when nothing fits. parse is the only
 * entry point and keeps no state. It picks a branch by the URI host: the join host goes to
 * parseJoinLink, the openapi host goes to parseOpenApiLink, and any other host gives null. The
 * Open API branch then switches again on the type query parameter.
 */
package unnamed

import android.net.Uri
import com.raltetix.remotemeeting.application.ui.externevent.model.ExternalEventModel
import com.raltetix.remotemeeting.application.ui.externevent.model.OpenAPIModel

/**
 * 딥링크 URI 를 [ExternalEventModel] 로 변환한다.
 */
object DeepLinkParser {

    /**
     * The access code takes precedence over the reservation code, so a URI that carries both gives
     * URL_ACCESS_CODE. When neither is present the result is null, and parse returns no event.
     */
    private fun parseJoinLink(uri: Uri): ExternalEventModel? {
        val code = uri.getQueryParameter(ExternalEvent.Factory.accessCodeKey)
        if (code != null) {
            return ExternalEventModel(type = ExternalEventType.URL_ACCESS_CODE, code = code)
        }
        val reservationCode = uri.getQueryParameter(ExternalEvent.Factory.reservationIdKey)
        if (reservationCode != null) {
            return ExternalEventModel(
                type = ExternalEventType.URL_RESERVATION_CODE,
                code = reservationCode
            )
        }
        return null
    }

    /**
     * The host constants are matched against uri.host. CREATE_TYPE and JOIN_TYPE are matched
     * against the type query value. JOIN_HOST and JOIN_TYPE have the same text but are checked
     * against different parts of the URI.
     */
    private const val JOIN_HOST = "join"
    private const val OPEN_API_HOST = "openapi"
    private const val TYPE_PARAM = "type"
    private const val DISPLAY_NAME_PARAM = "displayName"
    private const val TITLE_PARAM = "title"
    private const val ACCESS_TOKEN_PARAM = "accessToken"
    private const val CONFERENCE_TYPE_PARAM = "conferenceType"
    private const val VIDEO_QUALITY_PARAM = "videoQuality"
    private const val CONFERENCE_ID_PARAM = "conferenceID"
    private const val CREATE_TYPE = "create"
    private const val JOIN_TYPE = "join"
    private const val CUSTOMER_ID_PARAM = "customerID"
    private const val RESERVATION_ID_PARAM = "reservationID"

    /**
     * Both branches read the title, the display name and the access token. Only create reads
     * conference type, video quality, customer ID and reservation ID. Only join reads the
     * conference ID. Any missing parameter is passed on as null.
     */
    private fun parseOpenApiLink(uri: Uri): ExternalEventModel? {
        val type = uri.getQueryParameter(TYPE_PARAM)
        return when (type) {
            CREATE_TYPE -> {
                ExternalEventModel(
                    type = ExternalEventType.OPEN_API_CREATE,
                    title = uri.getQueryParameter(TITLE_PARAM),
                    userName = uri.getQueryParameter(DISPLAY_NAME_PARAM),
                    openAPIModel = OpenAPIModel(
                        accessToken = uri.getQueryParameter(ACCESS_TOKEN_PARAM),
                        conferenceType = uri.getQueryParameter(CONFERENCE_TYPE_PARAM),
                        videoQuality = uri.getQueryParameter(VIDEO_QUALITY_PARAM),
                        customerID = uri.getQueryParameter(CUSTOMER_ID_PARAM),
                        reservationID = uri.getQueryParameter(RESERVATION_ID_PARAM)
                    )
                )
            }

            JOIN_TYPE -> {
                ExternalEventModel(
                    type = ExternalEventType.OPEN_API_JOIN,
                    title = uri.getQueryParameter(TITLE_PARAM),
                    userName = uri.getQueryParameter(DISPLAY_NAME_PARAM),
                    openAPIModel = OpenAPIModel(
                        accessToken = uri.getQueryParameter(ACCESS_TOKEN_PARAM),
                        conferenceID = uri.getQueryParameter(CONFERENCE_ID_PARAM)
                    )
                )
            }

            else -> {
                // A missing or unknown type gives no event, because there is no default branch.
                null
            }
        }
    }

    fun parse(uri: Uri?): ExternalEventModel? {
        uri ?: return null
        // The host must match exactly and with case, so a host of join is parsed while Join gives
        // null.
        return when (uri.host) {
            JOIN_HOST -> {
                parseJoinLink(uri)
            }

            OPEN_API_HOST -> {
                parseOpenApiLink(uri)
            }

            else -> {
                null
            }
        }
    }
}
