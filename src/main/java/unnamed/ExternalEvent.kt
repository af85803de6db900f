/*
 * Wraps a parcelable ExternalEventModel, built from a deep link, a push-message map or an existing
 * parcelable, and classifies it by its ExternalEventType. Every factory returns null instead of an
 * event when its input cannot be turned into a model. The predicates group the URL, push and open
 * API kinds of event so callers can pick how to handle each one.
 */
package unnamed

import android.net.Uri
import android.os.Parcelable
import com.raltetix.remotemeeting.application.ui.externevent.model.ExternalEventModel
import com.raltetix.remotemeeting.application.ui.externevent.model.OpenAPIModel
import unnamed.ExternalEventType.OPEN_API_CREATE
import unnamed.ExternalEventType.OPEN_API_JOIN
import unnamed.ExternalEventType.PUSH_ACCESS_CODE
import unnamed.ExternalEventType.PUSH_RESERVATION
import unnamed.ExternalEventType.URL_ACCESS_CODE
import unnamed.ExternalEventType.URL_RESERVATION_CODE

/**
 * The constructor is private, so instances come only from the Factory methods and always hold a
 * non-null model.
 */
class ExternalEvent private constructor(val model: ExternalEventModel) {

    private val eventType: ExternalEventType
        get() = model.type

    val accessCode: String?
        get() = model.code

    val openApiKey: String?
        get() = model.message

    val openApiModel: OpenAPIModel?
        get() = model.openAPIModel

    /**
     * Returns the model itself, which is how fromParcelable can rebuild the event later.
     */
    fun asParcelable(): Parcelable = model

    val message: String?
        get() = model.startDate

    val startDate: String?
        get() = model.title

    val userName: String?
        get() = model.userName

    /**
     * True for both URL and push access-code events, even when hasAccessCode is false.
     */
    fun isAccessCodeEvent(): Boolean {
        return eventType == URL_ACCESS_CODE || eventType == PUSH_ACCESS_CODE
    }

    fun isInvalidOpenApi(): Boolean {
        return when (eventType) {
            // Only a join link names the meeting; a create link carries no conference ID.
            OPEN_API_JOIN -> openApiModel?.conferenceID.isNullOrEmpty()
            else -> false
        }
    }

    /**
     * URL and open API events count as joinable; both push kinds (PUSH_ACCESS_CODE,
     * PUSH_RESERVATION) return false.
     */
    fun isJoinable(): Boolean {
        return when (eventType) {
            URL_ACCESS_CODE,
            URL_RESERVATION_CODE,
            OPEN_API_JOIN,
            OPEN_API_CREATE -> true
            else -> false
        }
    }

    fun isOpenApiEvent(): Boolean {
        return when (eventType) {
            OPEN_API_JOIN, OPEN_API_CREATE -> true
            else -> false
        }
    }

    /**
     * Both a non-open-API event and an open API event whose reservationID is null or empty give
     * false.
     */
    fun isOpenApiWithValue(): Boolean {
        return isOpenApiEvent() && !openApiModel?.reservationID.isNullOrEmpty()
    }

    fun isOpenApiCreate(): Boolean {
        return eventType == OPEN_API_CREATE
    }

    fun isPushEvent(): Boolean {
        return when (eventType) {
            PUSH_ACCESS_CODE, PUSH_RESERVATION -> true
            else -> false
        }
    }

    fun isReservationEvent(): Boolean {
        return eventType == URL_RESERVATION_CODE || eventType == PUSH_RESERVATION
    }

    fun hasAccessCode(): Boolean {
        return !accessCode.isNullOrEmpty()
    }

    /**
     * The keys name entries in a push message's data map; typeKey's value picks the event kind in
     * fromMap.
     */
    companion object Factory {
        val accessCodeKey = "accessCode"
        val conferenceInviteKey = "conferenceInvite"
        val messageKey = "message"
        val startDateKey = "startDate"
        val reservationIdKey = "reservationID"
        val userNameKey = "userName"
        val reservationRemindKey = "reservationRemind"
        val titleKey = "title"
        val typeKey = "notificationType"

        @JvmStatic
        fun fromUri(uri: Uri?): ExternalEvent? {
            // A null uri is handed to DeepLinkParser as well; any null result there becomes a null
            // event.
            val model: ExternalEventModel? = DeepLinkParser.parse(uri)
            return if (model == null) {
                null
            } else ExternalEvent(model)
        }

        @JvmStatic
        fun fromParcelable(parcelable: Parcelable?): ExternalEvent? {
            // Any null or a parcelable of another type gives null.
            if (parcelable !is ExternalEventModel) {
                return null
            }
            return ExternalEvent(parcelable)
        }

        @JvmStatic
        fun fromMap(data: Map<String, String>?): ExternalEvent? {
            if (data == null) return null

            var model: ExternalEventModel? = null
            // Only "conferenceInvite" and "reservationRemind" are recognised. A missing type or
            // any other value leaves model null, so fromMap returns null. The fields of the chosen
            // kind may themselves be absent from the map, which leaves them null.
            when (data[typeKey]) {
                conferenceInviteKey -> {
                    model = ExternalEventModel(
                        PUSH_ACCESS_CODE,
                        data[accessCodeKey],
                        data[titleKey],
                        data[messageKey]
                    )
                }
                reservationRemindKey -> {
                    model = ExternalEventModel(
                        PUSH_RESERVATION,
                        data[reservationIdKey],
                        data[titleKey],
                        null,
                        data[startDateKey],
                        data[userNameKey]
                    )
                }
            }
            // A model is built only inside a recognised branch, so a null model means the type was
            // not matched.
            return model?.let { ExternalEvent(it) }
        }
    }
}
