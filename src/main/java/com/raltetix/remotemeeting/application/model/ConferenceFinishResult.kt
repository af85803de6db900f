/*
 * Models how a conference ends as a family of Parcelable result types, each with an integer result
 * code and a mutable request code. Because the base constructor is private, only the classes
 * nested here can extend it. The companion's three factories turn conference event codes, web
 * service codes and web error codes into one of these results, or into null when a code is not
 * handled. buildErrorText builds the message text that fromWebError stores in ErrorMessage. Each
 * subclass writes only its own payload to a Parcel, and its nested creator reads that payload back
 * in the same order, so the result code always comes from the type.
 */
package com.raltetix.remotemeeting.application.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.ParticipateResponseData
import com.raltetix.remotemeeting.application.ui.externevent.model.ExternalEventModel
import unnamed.AppUtils
import unnamed.ConnectionMessages
import unnamed.ServerConfig

/**
 * Base of every result. resultCode is set once by the subclass constructor. requestCode starts at
 * DEFAULT_REQUEST_CODE unless a value is passed in.
 */
abstract class ConferenceFinishResult private constructor(
    private val resultCode: Int,
    private var requestCode: Int = DEFAULT_REQUEST_CODE
) : Parcelable {

    companion object {
        const val TAG = "ConferenceFinishResult"
        /**
         * A result reports this value as its request code until setRequestCode is called. That
         * includes an instance rebuilt from a Parcel, because no subclass writes requestCode.
         */
        const val DEFAULT_REQUEST_CODE = -1
        const val EXTRA_KEY = "EXTRA_CONFERENCE_FINISH_RESULT"

        /**
         * @param context context used for resource strings
         * @param eventCode conference event code.
         * @param eventData conference event data.
         * @param channelNumber conference channel index.
         * @return ConferenceFinishResult for a known event, otherwise null
         * @see ParticipateResponseData eventData as result model when eventCode is 244
         */
        @JvmStatic
        fun fromConferenceEvent(
            context: Context,
            eventCode: Int,
            eventData: Any?,
            channelNumber: Int
        ): ConferenceFinishResult? {
            // Any event code not listed below falls to the else branch and yields null, so callers
            // must handle null for unhandled events.
            val finishResult = when (eventCode) {
                // Event 10 yields the data-less JoinErrorFree result.
                10 -> JoinErrorFree()

                244 -> {
                    // For code 244, eventData must be a ParticipateResponseData or this cast
                    // throws. After the cast, eventData is smart-cast, so its fields can be read
                    // below.
                    eventData as ParticipateResponseData

                    // The return code is parsed from text by AppUtils. A null errorMessage becomes
                    // an empty string, so ErrorMessage always gets a non-null message.
                    ErrorMessage(
                        errorCode = AppUtils.parseIntOrMinusOne(eventData.returnCode),
                        message = eventData.errorMessage.orEmpty(),
                        channelNumber = channelNumber
                    )
                }

                // Codes 302 and 315 produce the same disconnect message.
                302,
                315 -> {
                    // ConferenceFail keeps only the resolved text, so the event code itself is not
                    // stored in the result.
                    ConferenceFail(
                        ConnectionMessages.messageFor(
                            context,
                            ServerConfig.ErrorType.DisconnectMQTT
                        )
                    )
                }

                313 -> {
                    // A null payload gives no result. Otherwise eventData must be an Int. Values
                    // 501, 502 and 503 pick the matching error type; for example, 502 gives
                    // AMS_ERROR2. Any other value reaches `return null`, which exits the whole
                    // function, not just this branch.
                    if (eventData != null) {
                        val errorType: ServerConfig.ErrorType = when (eventData as Int) {
                            501 -> ServerConfig.ErrorType.AMS_ERROR1
                            502 -> ServerConfig.ErrorType.AMS_ERROR2
                            503 -> ServerConfig.ErrorType.AMS_ERROR3
                            else -> return null
                        }

                        val message = ConnectionMessages.messageFor(context, errorType)
                        ConferenceFail(message)
                    } else {
                        null
                    }
                }

                // Codes 340, 431, 316 and 317 each map to one fixed ServerConfig error type.
                // ConnectionMessages turns that type into text using the context.
                340 -> {
                    ConferenceFail(
                        ConnectionMessages.messageFor(
                            context,
                            ServerConfig.ErrorType.AMS_MAX_EXCEEDED
                        )
                    )
                }

                431 -> {
                    ConferenceFail(
                        ConnectionMessages.messageFor(
                            context,
                            ServerConfig.ErrorType.AMSReconnectFail
                        )
                    )
                }

                316 -> {
                    ConferenceFail(
                        ConnectionMessages.messageFor(
                            context,
                            ServerConfig.ErrorType.AMS_MEDIA_REQUEST_CONNECTION_TIME_OUT
                        )
                    )
                }

                317 -> {
                    ConferenceFail(
                        ConnectionMessages.messageFor(
                            context,
                            ServerConfig.ErrorType.AMS_ENDPOINT_REMOVE
                        )
                    )
                }

                else -> {
                    null
                }
            }

            return finishResult
        }

        /**
         * @param context context used for resource strings
         * @param webServiceCode web service code.
         * @param httpRetCode http return code.
         * @param channelNumber conference channel index.
         */
        @JvmStatic
        fun fromHttpError(
            context: Context,
            webServiceCode: Int,
            httpRetCode: Int,
            channelNumber: Int
        ): ConferenceFinishResult? {

            // Only web service codes 1, 2, 5, 6 and 17 produce a result: an ErrorMessage with
            // error code 0 and the generic connection-failure text. All other codes give null.
            val finishResult = when (webServiceCode) {
                1,
                2,
                5,
                6,
                17,
                ->
                    ErrorMessage(
                        0,
                        ConnectionMessages.messageFor(
                            context,
                            ServerConfig.ErrorType.URLConnectionFail
                        ),
                        channelNumber
                    )

                else ->
                    null
            }

            return finishResult
        }

        /**
         * @param context context used for resource strings
         * @param eventCode event code.
         * @param errorCode error code.
         * @param message webservice error message.
         * @param channelNumber conference channel index.
         * @return ConferenceFinishResult for a known event, otherwise null
         */
        @JvmStatic
        fun fromWebError(
            context: Context,
            eventCode: Int,
            errorCode: Int,
            message: String?,
            channelNumber: Int
        ): ConferenceFinishResult? {
            // Codes 1, 2, 6 and 17 keep the caller's errorCode and message. Code 5 and codes 101
            // and 314 are handled separately below.
            val finishResult: ConferenceFinishResult? = when (eventCode) {
                1,
                2,

                6,
                17 -> {
                    // This is the server message plus a code suffix when errorCode is above 0, or
                    // the default join-failure text when message is null.
                    val conferenceErrorMessage = buildErrorText(context, errorCode, message)

                    ErrorMessage(
                        errorCode,
                        conferenceErrorMessage,
                        channelNumber
                    )
                }

                // Code 5 ignores errorCode and message and always reports error code 0 with the
                // already-finished text.
                5 -> {
                    ErrorMessage(
                        0,
                        context.getString(R.string.already_finished),
                        channelNumber
                    )
                }

                101,
                314 -> {


                    // This branch decides the result code of AMSChannelCreateError. With no
                    // message, the code is forced to 1001; otherwise the given errorCode is used.
                    // For example, eventCode 314, errorCode 7 and message "x" give result code 7.
                    if (message == null) {
                        AMSChannelCreateError(1001)
                    } else {
                        AMSChannelCreateError(errorCode)
                    }
                }

                else -> null
            }

            return finishResult
        }

        /**
         * Builds the error text from the message and error code, falling back to the default join failure text.
         */
        @JvmStatic
        fun buildErrorText(
            context: Context,
            errorCode: Int,
            message: String?
        ): String {
            var conferenceErrorMessage: String? = null
            // Only a null message triggers the fallback. An empty string is still used, giving
            // just a newline plus any code suffix.
            if (null != message) {


                val builder = StringBuilder()
                builder.append(message)
                builder.append("\n")
                // Codes of 0 or below add nothing, so the text ends with the newline. For example,
                // message "Full" with errorCode 0 gives "Full\n", while errorCode 12 appends
                // AppUtils.wrapWithCode("12") after the newline.
                if (errorCode > 0) {
                    val codeString = AppUtils.wrapWithCode(errorCode.toString())
                    builder.append(codeString)
                }
                conferenceErrorMessage = builder.toString()
            }

            // This can be null here only when message was null, so the default join-failure string
            // is returned instead.
            if (null == conferenceErrorMessage) {
                conferenceErrorMessage =
                    context.getString(R.string.failed_to_join_the_meeting)
            }
            return conferenceErrorMessage
        }
    }

    fun getRequestCode(): Int = requestCode

    /**
     * This is open so AMSChannelCreateError can override it. Every other subclass returns the
     * fixed code it passed to the base constructor.
     */
    open fun getResultCode() : Int = resultCode

    /**
     * requestCode is the only mutable state on a result. No factory sets it, so callers must set
     * it after building the result.
     */
    fun setRequestCode(requestCode: Int) {
        this.requestCode = requestCode
    }

    /**
     * Result code -1, with no data.
     */
    class ResultOK : ConferenceFinishResult(-1) {

        override fun describeContents(): Int = 0

        /**
         * Writes a placeholder int 1 so the parcel has content. The creator reads and discards it,
         * so both sides must stay in step if this changes.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun toString(): String {
            return "${getResultCode()} ResultOK()"
        }

        class ResultOKCreator : Parcelable.Creator<ResultOK> {
            override fun createFromParcel(parcel: Parcel): ResultOK {
                parcel.readInt()

                return ResultOK()
            }

            override fun newArray(size: Int): Array<ResultOK?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ResultOK> = ResultOKCreator()
        }
    }

    /**
     * Result code 10001. It carries a numeric error code, display text and the index of the
     * conference channel it applies to.
     */
    class ErrorMessage(
        private val errorCode: Int,
        private val message: String,
        private val channelNumber: Int
    ) : ConferenceFinishResult(10001) {

        fun getErrorCode(): Int = errorCode

        fun getMessage(): String = message

        fun getChannelNumber(): Int = channelNumber

        override fun describeContents(): Int = 0

        /**
         * The field order int, string, int must match createFromParcel below.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(errorCode)
            out.writeString(message)
            out.writeInt(channelNumber)
        }

        override fun toString(): String {
            return "${getResultCode()} ErrorMessage(errorCode=$errorCode, message='$message', channelNumber=$channelNumber)"
        }

        class ErrorMessageCreator : Parcelable.Creator<ErrorMessage> {
            /**
             * Reads fields in write order. The `!!` holds because the constructor only accepts a
             * non-null message, so a non-null string was always written.
             */
            override fun createFromParcel(parcel: Parcel): ErrorMessage {
                return ErrorMessage(
                    errorCode = parcel.readInt(),
                    message = parcel.readString()!!,
                    channelNumber = parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<ErrorMessage?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ErrorMessage> = ErrorMessageCreator()
        }
    }

    /**
     * Result code 10002, with only a display message. The factories fill it with
     * ConnectionMessages text for connection and server errors.
     */
    class ConferenceFail(private val message: String) : ConferenceFinishResult(10002) {

        fun getMessage(): String = message

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(message)
        }

        override fun toString(): String {
            return "${getResultCode()} ConferenceFail(message='$message')"
        }

        class ConferenceFailCreator : Parcelable.Creator<ConferenceFail> {
            override fun createFromParcel(parcel: Parcel): ConferenceFail =
                ConferenceFail(parcel.readString()!!)

            override fun newArray(size: Int): Array<ConferenceFail?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConferenceFail> = ConferenceFailCreator()
        }
    }

    /**
     * Result code 4000. Its parcel payload is whatever ExternalEventModel writes, and the creator
     * passes the same parcel to ExternalEventModel.CREATOR, so those two must agree on the layout.
     */
    class ConferenceRestart(private val externalEventModel: ExternalEventModel) : ConferenceFinishResult(4000) {

        fun getExternalEventModel(): ExternalEventModel = externalEventModel

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            externalEventModel.writeToParcel(out, flags)
        }

        override fun toString(): String {
            return "${getResultCode()} PushRestart(externalEventModel=$externalEventModel)"
        }

        class ConferenceRestartCreator : Parcelable.Creator<ConferenceRestart> {
            override fun createFromParcel(parcel: Parcel): ConferenceRestart =
                ConferenceRestart(ExternalEventModel.CREATOR.createFromParcel(parcel))

            override fun newArray(size: Int): Array<ConferenceRestart?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ConferenceRestart> = ConferenceRestartCreator()
        }
    }

    /**
     * Result code 410, with no data. It uses the same placeholder-int parcel scheme as ResultOK.
     */
    class NetworkError : ConferenceFinishResult(410) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun toString(): String {
            return "${getResultCode()} NetworkError()"
        }

        class NetworkErrorCreator : Parcelable.Creator<NetworkError> {
            override fun createFromParcel(parcel: Parcel): NetworkError {
                parcel.readInt()

                return NetworkError()
            }

            override fun newArray(size: Int): Array<NetworkError?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<NetworkError> = NetworkErrorCreator()
        }
    }

    /**
     * Unlike the other subclasses, the result code here comes from the caller; fromWebError passes
     * either 1001 or the web error code.
     */
    class AMSChannelCreateError(private val resultCode2: Int) : ConferenceFinishResult(resultCode2) {

        /**
         * Returns the same value the base stored. It is also kept in its own field so
         * writeToParcel can write it.
         */
        override fun getResultCode(): Int {
            return resultCode2
        }

        override fun describeContents(): Int = 0

        /**
         * This is the only subclass whose result code goes into the parcel, because its type does
         * not fix it. The creator rebuilds the instance from this single int.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(resultCode2)
        }

        override fun toString(): String {
            return "${getResultCode()} AMSChannelCreateError(resultCode=${getResultCode()})"
        }

        class AMSChannelCreateErrorCreator : Parcelable.Creator<AMSChannelCreateError> {
            override fun createFromParcel(parcel: Parcel): AMSChannelCreateError =
                AMSChannelCreateError(parcel.readInt())

            override fun newArray(size: Int): Array<AMSChannelCreateError?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AMSChannelCreateError> = AMSChannelCreateErrorCreator()
        }
    }

    /**
     * Fixed result code 1004, with no data and the placeholder-int parcel layout.
     */
    class AccessCodeLock : ConferenceFinishResult(1004) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun toString(): String = "${getResultCode()} AccessCodeLock()"

        class AccessCodeLockCreator : Parcelable.Creator<AccessCodeLock> {
            override fun createFromParcel(parcel: Parcel): AccessCodeLock {
                parcel.readInt()

                return AccessCodeLock()
            }

            override fun newArray(size: Int): Array<AccessCodeLock?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccessCodeLock> = AccessCodeLockCreator()
        }
    }

    /**
     * Fixed result code 1007, with no data and the placeholder-int parcel layout.
     */
    class AccessCodeReady : ConferenceFinishResult(1007) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun toString(): String = "${getResultCode()} AccessCodeReady()"

        class AccessCodeReadyCreator : Parcelable.Creator<AccessCodeReady> {
            override fun createFromParcel(parcel: Parcel): AccessCodeReady {
                parcel.readInt()

                return AccessCodeReady()
            }

            override fun newArray(size: Int): Array<AccessCodeReady?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AccessCodeReady> = AccessCodeReadyCreator()
        }
    }

    /**
     * Fixed result code 1009, with no data and the placeholder-int parcel layout.
     */
    class OutOfConference : ConferenceFinishResult(1009) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun toString(): String = "${getResultCode()} OutOfConference()"

        class OutOfConferenceCreator : Parcelable.Creator<OutOfConference> {
            override fun createFromParcel(parcel: Parcel): OutOfConference {
                parcel.readInt()

                return OutOfConference()
            }

            override fun newArray(size: Int): Array<OutOfConference?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OutOfConference> = OutOfConferenceCreator()
        }
    }

    /**
     * Fixed result code 1010, with no data and the placeholder-int parcel layout.
     */
    class OutOfConferencePartner : ConferenceFinishResult(1010) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun toString(): String = "${getResultCode()} OutOfConferencePartner()"

        class OutOfConferencePartnerCreator : Parcelable.Creator<OutOfConferencePartner> {
            override fun createFromParcel(parcel: Parcel): OutOfConferencePartner {
                parcel.readInt()

                return OutOfConferencePartner()
            }

            override fun newArray(size: Int): Array<OutOfConferencePartner?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OutOfConferencePartner> = OutOfConferencePartnerCreator()
        }
    }

    /**
     * Fixed result code 1005, with no data and the placeholder-int parcel layout.
     */
    class OtherJoinConference : ConferenceFinishResult(1005) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun toString(): String = "${getResultCode()} OtherJoinConference()"

        class OtherJoinConferenceCreator : Parcelable.Creator<OtherJoinConference> {
            override fun createFromParcel(parcel: Parcel): OtherJoinConference {
                parcel.readInt()

                return OtherJoinConference()
            }

            override fun newArray(size: Int): Array<OtherJoinConference?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OtherJoinConference> = OtherJoinConferenceCreator()
        }
    }

    /**
     * Fixed result code 800, with no data. fromConferenceEvent returns it for event code 10.
     */
    class JoinErrorFree : ConferenceFinishResult(800) {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun toString(): String = "${getResultCode()} JoinErrorFree()"

        class JoinErrorFreeCreator : Parcelable.Creator<JoinErrorFree> {
            override fun createFromParcel(parcel: Parcel): JoinErrorFree {
                parcel.readInt()

                return JoinErrorFree()
            }

            override fun newArray(size: Int): Array<JoinErrorFree?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<JoinErrorFree> = JoinErrorFreeCreator()
        }
    }
}
