/*
 * Declares the meeting server's REST endpoints as a Retrofit service interface, together with the
 * path strings its annotations use. Retrofit.create turns ConferenceRestAPI into a working client.
 * Each suspend method builds one HTTP request from its annotation and parameters and returns the
 * raw Response, so callers must check it and unwrap the WebResponseBase envelope themselves. Paths
 * that start with "/" resolve against the host root of the base URL, and the others are appended
 * to the base URL's path. Methods taking @Url replace the base URL altogether. The constants hold
 * no state; they are compile-time strings, which annotation arguments require.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit

import com.google.gson.JsonObject
import com.raltetix.remotemeeting.application.avatar.AvtarDefaultItem
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotes
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.MeetingNotesDataWebSever
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDR
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Contact
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InviteSend
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RecentContactRepo
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RmAuthorization
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ServerAccessData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SigningKeyData
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.SttGptItemModel
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.WebResponseBase
import com.raltetix.remotemeeting.application.controller.web.transactions.Channel.ChannelListTransaction
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.ChangePassword
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.LoginSyncTransactionData
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.TwoFactorAuth
import com.raltetix.remotemeeting.application.controller.web.transactions.History.HistoryTransaction
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileDefaultListItem
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileSettingData
import com.raltetix.remotemeeting.application.controller.web.transactions.UserDefaultBackground
import com.raltetix.remotemeeting.application.controller.web.transactions.documentShare.DocumentConvertState
import com.raltetix.remotemeeting.application.controller.web.transactions.documentShare.DocumentUploadResult
import com.raltetix.remotemeeting.application.controller.web.transactions.imageUploadRequest.ImageUploadDataRes
import com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.RegisterDevices
import com.raltetix.remotemeeting.application.controller.web.transactions.promotion.PromotionEvent
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ConferenceLockRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationShare
import com.raltetix.remotemeeting.application.customlayout.data.CustomLayoutList
import com.raltetix.remotemeeting.application.minutes.model.ChatGPTModel

import java.util.HashMap

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Holds the path constants and the service interface together. Every constant is a const val, so
 * it can appear in an annotation argument, including string templates such as
 * "$conferencePath/{conferenceID}/$notesPath".
 */
object RestAPI {
    const val globalOptionPath = "globalOption"
    const val userPath = "user" // 사용자정보
    const val profileImageDefaultListPath = "user/profileImage/defaultList"
    const val profileImagePath = "user/profileImage"
    const val accessLogPath = "accessLog" // 안드로이드 앱 로그 기록 보내기
    const val loginPath = "account/login" // 로그인 요청하기
    const val logoutPath = "account/logout" // 로그아웃 요청하기
    const val loginCodePath = "account/login_code" // 2FA Two Factor Authentication 2차 인증코드 요청의 경우 path
    const val loginCodeRegeneratePath = "account/login_code_regenerate" // 로그인 코드 재생성 요청
    const val capturedImagePath = "capturedImage/"
    const val notesPath = "notes"
    const val sendEmailPath = "functions/sendEmail" // 비밀번호 찾기 화면에서 이메일 전송
    const val deviceRegisterPath = "device/register"
    const val backgroundImagePath = "user/backgroundImage"
    const val backgroundImageDefaultListPath = "user/backgroundImage/defaultList"

    /**
     * The constants from here down begin with "/", so Retrofit resolves them against the host
     * root. If the base URL's path is /api/, "/company/option" requests /company/option on that
     * host, while the relative "account/login" above requests /api/account/login.
     */
    const val androidCheckPath = "/android/check" // 어플리케이션 서명정보 체킹
    const val companyOptionPath = "/company/option" // 회사의 서버옵션값을 전달 받기
    const val passwordChangePath = "/account/passwordChange" // 비밀번호 변경 요청
    const val passwordChangeInitPath = "/account/passwordChange/init" // 초기 비밀번호 설정
    const val conferenceLayoutPath = "/conference/layout"
    const val conferenceLayoutTemplateListPath = "/conference/layout/template-list" // 레이아웃 서식 리스트를 가져온다.
    const val conferenceLayoutUsePath = "/conference/layout/use" // 공용 커스텀 레이아웃 기본서식을 적용하기위한 이벤트 개념
    const val userConferenceLayoutPath = "/user/conference-layout" // 사용자의 기본 커스텀레이아웃을 등록한다/
    const val avatarsDefaultListPath = "/avatars/default-list"
    const val sttModifyPath = "/stt/modify" // ChatGPT stt 리스트에서 한문장을 수정한다.
    const val sttDeletePath = "/stt/delete" // ChatGPT stt 리스트에서 한줄을 삭제한다.
    const val sttSummaryPath = "/conference/stt-summary" // ChatGPT 요청 혹은 요청한 리스트 가져오기

    /**
     * Every method is a suspend function returning Response, so an HTTP error status does not
     * throw: it comes back with isSuccessful false and a null body. A connection failure, or a
     * body the converter cannot parse, is thrown from the call instead. JsonObject is used where
     * the data has no fixed model, and Unit where no data is read.
     */
    interface ConferenceRestAPI{
        /**
         * 회의 시작
         */
        @POST(conferenceCreatePath)
        suspend fun createConference(@Body body : RCDRepo) : Response<WebResponseBase<ConferenceRCDRepo>>

        /**
         * createConference and joinConference send the same RCDRepo body type and parse the same
         * ConferenceRCDRepo reply; only the path differs.
         */
        @POST(conferenceJoinPath)
        suspend fun joinConference(@Body body : RCDRepo) : Response<WebResponseBase<ConferenceRCDRepo>>

        @POST(conferenceParticipatePath)
        suspend fun participateConference(@Body body: RCDRepo) : Response<WebResponseBase<JsonObject>>

        /**
         * conferenceID is nullable, and Retrofit leaves out any query parameter whose value is
         * null, so a null ID sends conference/info with no conferenceID key.
         * searchConferenceWithRoomNumber and searchConferenceWithAccessCode use the same path and
         * differ only in the query key they send.
         */
        @GET(conferenceInfoPath)
        suspend fun infoConference(@Query("conferenceID") conferenceID : String?) : Response<WebResponseBase<RCDRepoData>>

        @POST(conferenceLeavePath)
        suspend fun leaveConference(@Body body : RCDRepo) : Response<WebResponseBase<JsonObject>>

        /**
         * combinedSeq is optional: null drops it from the query string. Otherwise it is sent as
         * the Double's text, so 12 goes out as "12.0", not "12".
         */
        @GET(sttPath)
        suspend fun getSttGPTRequestList(
            @Query("conferenceID") conferenceID: String,
            @Query("combinedSeq") combinedSeq: Double?,
            @Query("pageSize") pageSize: Int): Response<WebResponseBase<List<SttGptItemModel>>>

        /**
         * sttSummaryPath begins with "/", so this list comes from /conference/stt-summary at the
         * host root. seq follows the same rule as combinedSeq above, null meaning omitted, but it
         * is sent as an integer.
         */
        @GET(sttSummaryPath)
        suspend fun getGPTRequestList(
            @Query("conferenceID") conferenceID: String,
            @Query("seq") seq: Int?,
            @Query("pageSize") pageSize: Int): Response<WebResponseBase<List<ChatGPTModel>>>

        @HTTP(method = "DELETE", path = sttSummaryWithIdPath, hasBody = true)
        suspend fun deleteGPT(@Path(value = "id", encoded = false) id: String, @Body requestBody: HashMap<String, Any?>): Response<WebResponseBase<Unit>>


        @Multipart
        @POST(sttSummaryRootPath)
        suspend fun postGPTRequest(@Part conferenceID: MultipartBody.Part, @Part endpointID: MultipartBody.Part,
                                   @Part summarize: MultipartBody.Part, @Part language: MultipartBody.Part): Response<WebResponseBase<Unit>>

        @Multipart
        @POST(sttSummaryByIdPath)
        suspend fun postGPTModify(@Path(value = "sttSummaryID", encoded = false) id: String, @Part endpointID: MultipartBody.Part, @Part summarize: MultipartBody.Part): Response<WebResponseBase<Unit>>

        @HTTP(method = "DELETE", path = sttSummaryBySeqPath, hasBody = true)
        suspend fun deleteSummaryGptSttList(@Path(value = "conferenceID", encoded = false) conferenceID: String,
                                            @Path(value = "sttSeq", encoded = false) sttSeq: Int, @Body requestBody: HashMap<String, Any?>): Response<WebResponseBase<Unit>>

        /**
         * The path has no placeholders, so the target is identified only by the body map. This
         * path is relative, unlike the stt-summary paths, so it is appended to the base URL's
         * path.
         */
        @HTTP(method = "DELETE", path = sttDeleteAllPath, hasBody = true)
        suspend fun deleteAllGptSttList(@Body requestBody: HashMap<String, Any?>) : Response<WebResponseBase<JsonObject>>

        /**
         * 회의 종료 후 엔드포인트 접속 기록 전달
         */
        @POST(cdrEndpointPath)
        suspend fun cdrEndpointRecord(@Body body:CDR) : Response<WebResponseBase<JsonObject>>

        /**
         * A GET on the relative user path, sent as user?mode=...&protocolVersion=...&language=...,
         * which returns the login sync data.
         */
        @GET(userPath)
        suspend fun loginUser(@Query("mode") mode : String, @Query("protocolVersion") version : String, @Query("language") language : String) : Response<WebResponseBase<LoginSyncTransactionData>>

        /**
         * updateConferenceUser posts an RCDRepo to endpoint/update, while updateConference below
         * posts the same type to conference/update.
         */
        @POST(endpointUpdatePath)
        suspend fun updateConferenceUser(@Body rcd: RCDRepo) : Response<WebResponseBase<JsonObject>>

        @POST(conferenceUpdatePath)
        suspend fun updateConference(@Body body : RCDRepo) : Response<WebResponseBase<JsonObject>>

        @GET(conferenceChannelsPath)
        suspend fun getChannelList(@Query("customerID") customerId : String, @Query("language") language : String) : Response<WebResponseBase<ChannelListTransaction>>

        /**
         * roomNumber is sent under the key channelNumber. As a non-null Int it is always present:
         * 1234 gives conference/info?channelNumber=1234.
         */
        @GET(conferenceInfoPath)
        suspend fun searchConferenceWithRoomNumber(@Query("channelNumber") roomNumber : Int) : Response<WebResponseBase<RCDRepoData>>

        @GET(conferenceInfoPath)
        suspend fun searchConferenceWithAccessCode(@Query("accessCode") accessCode : String) : Response<WebResponseBase<RCDRepoData>>

        /**
         * requestAuthorizationKey and requestSSOLogin both POST to account/login with an untyped
         * map, so any difference between them lies only in the keys and values the caller puts in
         * that map.
         */
        @POST(loginPath)
        suspend fun requestAuthorizationKey(@Body body : HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        /**
         * authorizationKeyPath is shared by this method, requestAnonymousLogin and
         * requestGuestAuthorizationKey. Only the guest variant parses the data into
         * RmAuthorization; the other two leave it as JsonObject.
         */
        @POST(authorizationKeyPath)
        suspend fun requestAuthKeyByMacAddress(@Body body: HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        @POST(loginPath)
        suspend fun requestSSOLogin(@Body requestBody: HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        /**
         * The absolute "/box" path ignores any path prefix of the base URL. The parameter named
         * macAddress is sent as uuid. All eight values are non-null Strings, so every key is
         * always present, even when its value is empty.
         */
        @GET("/box")
        suspend fun loginBox(@Query("uuid") macAddress : String, @Query("protocolVersion") protocolVersion : String,
                             @Query("boxVersion") boxVersion : String, @Query("firmwareVersion") firmwareversion : String,
                             @Query("conferenceAppVersion") remotemeetingVersion : String,
                             @Query("launcherAppVersion") remoteupdateVersion : String,
                             @Query("supportAppVersion") supportAppVersion : String, @Query("language") language : String) : Response<WebResponseBase<JsonObject>>

        @POST(logoutPath)
        suspend fun logoutUser(@Body body: HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        @POST(authorizationKeyPath)
        suspend fun requestAnonymousLogin(@Body body: HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        /**
         * Same path and body type as requestAnonymousLogin; only the reply's data type differs.
         */
        @POST(authorizationKeyPath)
        suspend fun requestGuestAuthorizationKey(@Body body: HashMap<String, Any>) : Response<WebResponseBase<RmAuthorization>>

        /**
         * The URL is the document server's capturedImagePath followed by the conference ID.
         */
        @Multipart
        @POST
        suspend fun postImageFile(@Url documentServer: String, @Part imageFile : MultipartBody.Part) : Response<WebResponseBase<ImageUploadDataRes>>

        @GET(roomPingPath)
        suspend fun pingToRmServer() : Response<WebResponseBase<JsonObject>>

        @GET(globalOptionPath)
        suspend fun requestPromotion() : Response<WebResponseBase<PromotionEvent>>

        @GET(contactPath)
        suspend fun requestContact() : Response<WebResponseBase<List<Contact>>>

        @GET(recentContactPath)
        suspend fun requestRecentContact() : Response<WebResponseBase<List<RecentContactRepo>>>

        @POST(invitationPath)
        suspend fun inviteConference(@Body body: InvitationRepo) : Response<WebResponseBase<InviteSend>>

        /**
         * The Authorization string is sent as a query parameter named Authorization, not as an
         * HTTP header, so it becomes part of the request URL.
         */
        @GET(serverAccessKeyPath)
        suspend fun serverAccessInfo(@Query("serverType") serverType : String, @Query("Authorization") authString :String) : Response<WebResponseBase<ServerAccessData>>

        @POST(accessLogPath)
        suspend fun sendAccessLog(@Body body: HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        @POST(deviceRegisterPath)
        suspend fun sendDeviceRegister(@Body device: RegisterDevices) : Response<WebResponseBase<JsonObject>>

        @POST(sendEmailPath)
        suspend fun requestSendFindPassword(@Body body: HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        /**
         * The template expands with the constants: conferenceID "abc" gives conference/abc/notes.
         * sendMinutes below uses PUT on the same URL, so reading and writing the minutes share one
         * resource.
         */
        @GET("$conferencePath/{conferenceID}/$notesPath")
        suspend fun getMinutes(@Path("conferenceID") conferenceID: String) : Response<WebResponseBase<MeetingNotesDataWebSever>>

        @PUT("$conferencePath/{conferenceID}/$notesPath")
        suspend fun sendMinutes(@Path("conferenceID") conferenceID: String,
                                @Body meetingNotes: MeetingNotes<MeetingNotesDataWebSever>) : Response<WebResponseBase<JsonObject>>

        /**
         * 예약된 회의 리스트 가져오기
         * @param startDate 조회될 시작점의 시간
         * @param endDate 조회될 종료점의 시간
         * @return List<ReservationListItem>
         */
        @GET(reservationPath)
        suspend fun requestReservationList(@Query("startDate") startDate : String, @Query("endDate") endDate : String, @Query("timezone") timezone : String)
            : Response<WebResponseBase<List<ReservationListItem>>>

        /**
         * 페이징으로 예약 미팅 리스트 가져오기
         * @param startDate 조회될 시작점의 시간
         * @param scrollType 조회할 페이징 타입
         * @param count 조회할 해당 사이즈
         */
        @GET(reservationPath)
        suspend fun requestReservationListByCount(@Query("startDate") startDate : String, @Query("scrollType") scrollType : String,
                                                  @Query("count") count : Int, @Query("timezone") timezone : String)
            : Response<WebResponseBase<List<ReservationListItem>>>

        /**
         * 예약된 미팅 아이템 가져오기
         * @param reservationId 예약된 미팅 ID
         */
        @GET("$reservationPath/{reservationId}")
        suspend fun requestReservationItem(@Path("reservationId") reservationId : String)
            : Response<WebResponseBase<ReservationRepo>>

        /**
         * 회의실 예약하기
         * @param requestBody 예약 설정 데이터
         */
        @POST(reservationPath)
        suspend fun createReservation(@Body requestBody: ReservationRepo) : Response<WebResponseBase<ReservationRepo>>

        /**
         * 회의실 예약 데이터 변경
         * @param requestBody 예약 설정 데이터
         */
        @PUT(reservationPath)
        suspend fun updateReservation(@Body requestBody: ReservationRepo) : Response<WebResponseBase<ReservationRepo>>


        /**
         * Uses reservation/share/{reservationId}, a relative path separate from the reservation
         * item GET above.
         */
        @GET("$reservationSharePath/{reservationId}")
        suspend fun shareReservation(@Path("reservationId") reservationId : String) : Response<WebResponseBase<ReservationShare>>

        /**
         * 예약된 아이템 삭제 처리
         * @param reservationId 예약된 아이템 ID
         * @param reservationSaveType 예약 변경 타입
         * @param sendEmail 취소 이메일 보내기 여부
         */
        @DELETE("$reservationPath/{reservationId}")
        suspend fun deleteReservation(@Path("reservationId") reservationId : String,
                                      @Query("reservationSaveType") reservationSaveType : String,@Query("sendEmail") sendEmail : Boolean)
            : Response<WebResponseBase<JsonObject>>

        /**
         * 문서 진행 상태 요청
         * @param documentServer 문서 요청 서버 주소
         * @param fileId 문서 File Id
         */
        @GET
        suspend fun documentConvertState(@Url documentServer : String, @Query("uploadDir") uploadDir : String, @Query("fileId") fileId : String)
            : Response<WebResponseBase<DocumentConvertState>>

        @Multipart
        @POST
        suspend fun postDocumentFile(
            @Url documentServer: String,
            @Part file: MultipartBody.Part
        ) : Response<WebResponseBase<DocumentUploadResult>>

        /**
         * 업로드 된 문서를 삭제하는 api
         */
        @POST(documentDeletePath)
        suspend fun deleteDocumentShare(@Body requestBody: HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        /**
         * 서버에 회사 이름을 보내 해당 회사의 옵션값을 받는것
         */
        @GET(companyOptionPath)
        suspend fun getCompanyOption(@Query("companyID") companyID : String) : Response<WebResponseBase<ConferenceLockRepo>>

        /**
         * 2FA 2차 로그인 요청 URL
         */
        @POST(loginCodePath)
        suspend fun requestLoginCode(@Body twoFactorAuth: TwoFactorAuth) : Response<WebResponseBase<JsonObject>>
        /**
         * 2FA 2차 로그인 코드를 재생성 요청 URL
         */
        @POST(loginCodeRegeneratePath)
        suspend fun regenerateTwoFactorAuthCode(@Body body: HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        /**
         * 히스토리 목록 가져오기
         * @param userHash (사용자 Hash)
         * @param method (조회 방식 문자열 값)
         * @param page (조회할 페이지)
         * @param countPerPage (페이지당 아이템 호출 개수값)
         */
        @GET("user/{userHash}/history")
        suspend fun getHistoryList(@Path("userHash") userHash: String, @Query("method") method: String,
                                   @Query("page") page: Int, @Query("countPerPage") countPerPage: Int) : Response<WebResponseBase<HistoryTransaction>>

        /**
         * Same endpoint as getHistoryList; it sends key instead of page and countPerPage. method
         * is passed through unchanged in both.
         */
        @GET("user/{userHash}/history")
        suspend fun searchHistory(@Path("userHash") userHash: String, @Query("method") method: String,
                                  @Query("key") keyword: String) : Response<WebResponseBase<HistoryTransaction>>

        /**
         * file is nullable, and a null part is left out of the multipart body, so the profile can
         * be sent with only the other five parts. Those five are non-null and must always be
         * supplied.
         */
        @Multipart
        @POST(profileImagePath)
        suspend fun postProfileImageWithFile(@Part userId: MultipartBody.Part, @Part name: MultipartBody.Part, @Part profileImageUrl: MultipartBody.Part,
                                             @Part profileImageSquare: MultipartBody.Part, @Part profileCustomImage: MultipartBody.Part, @Part file : MultipartBody.Part?)
            : Response<WebResponseBase<UserProfileSettingData>>

        @GET(profileImageDefaultListPath)
        suspend fun getProfileDefaultList() : Response<WebResponseBase<List<UserProfileDefaultListItem>>>

        /**
         * The same null-part rule applies here: a null file sends a multipart request with no
         * parts.
         */
        @Multipart
        @POST(backgroundImagePath)
        suspend fun setUserBackground(@Part file : MultipartBody.Part?) : Response<WebResponseBase<String>>

        /**
         * GET, POST and DELETE on user/backgroundImage make up the background image resource. Each
         * returns its data as a plain String.
         */
        @GET(backgroundImagePath)
        suspend fun getUserBackground() : Response<WebResponseBase<String>>

        @GET(backgroundImageDefaultListPath)
        suspend fun getUserBgDefaultList() : Response<WebResponseBase<List<UserDefaultBackground>>>

        @DELETE(backgroundImagePath)
        suspend fun deleteUserBackground() : Response<WebResponseBase<String>>

        /**
         * 최신 서버 버젼 가져오기
         */
        @GET("/version/check")
        suspend fun checkVersionUpdate() : Response<WebResponseBase<JsonObject>>

        /**
         * 사용자 SigningKey를 서버에 보낸다.
         */
        @POST(androidCheckPath)
        suspend fun postCheckApplicationSigning(@Body signingKeyData: SigningKeyData) : Response<WebResponseBase<String>>

        /**
         * 비밀번호 변경 요청
         */
        @POST(passwordChangePath)
        suspend fun changePassword(@Body changePassword: ChangePassword) : Response<WebResponseBase<JsonObject>>

        /**
         * 초기 비밀번호 설정
         */
        @POST(passwordChangeInitPath)
        suspend fun changeInitPassword(@Body changePassword: ChangePassword) : Response<WebResponseBase<JsonObject>>

        /**
         * 레이아웃 서식 리스트를 가져온다 - 기본 서식
         */
        @GET(conferenceLayoutTemplateListPath)
        suspend fun getCustomLayoutList() : Response<WebResponseBase<CustomLayoutList>>

        /**
         * 선택한 레이아웃 아이템을 가져온다
         * @param customlayoutID 가져오는 커스텀 레이아웃 서식 아이디 값
         */
        @GET("$conferenceLayoutPath/{customlayoutID}")
        suspend fun getCustomLayoutItem(@Path("customlayoutID") customlayoutID : String) : Response<WebResponseBase<JsonObject>>

        /**
         * 공용 커스텀 레이아웃 기본서식을 적용한다
         */
        @POST(conferenceLayoutUsePath)
        suspend fun postCustomLayoutUseData(@Body body: HashMap<String, Any>) : Response<WebResponseBase<Unit>>

        /**
         * 사용자의 기본 커스텀 레이아웃을 등록한다
         */
        @POST(userConferenceLayoutPath)
        suspend fun postLayoutUseData(@Body body: HashMap<String, Any>) : Response<WebResponseBase<Unit>>

        /**
         * AvatarDefaultItem 목록을 가져온다.
         */
        @GET(avatarsDefaultListPath)
        suspend fun getAvatarDefaultList() : Response<WebResponseBase<List<AvtarDefaultItem>>>

        /**
         * STT 리스트 한줄을 수정한다.
         */
        @PUT(sttLogPath)
        suspend fun putSttModify(@Body requestBody: HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        /**
         * STT 리스트 한줄을 삭제한다.
         */
        @HTTP(method = "DELETE", path = sttLogPath, hasBody = true)
        suspend fun deleteStt(@Body requestBody: HashMap<String, Any>) : Response<WebResponseBase<JsonObject>>

        /**
         * @param conferenceID 회의 아이디
         * @param timestamp 기준 시간
         * @param pageSize 개수
         */
        @GET(sttLogPath)
        suspend fun getSttLogByTimestamp(@Query("conferenceID") conferenceID: String,
                                                      @Query("timestamp") timestamp:Long,
                                                      @Query("pageSize") pageSize:Int)
                : Response<WebResponseBase<List<SpeechToTextData>>>

        /**
         * Shares conference/sttlog with getSttLogByTimestamp and pages by seq instead of
         * timestamp. Both paging values are non-null here, so the caller must always supply a
         * starting value.
         */
        @GET(sttLogPath)
        suspend fun getSttLogBySeq(@Query("conferenceID") conferenceID: String,
                                   @Query("seq") seq:Int,
                                   @Query("pageSize") pageSize:Int)
                : Response<WebResponseBase<List<SpeechToTextData>>>
    }

    /**
     * Declared after the interface but still usable in its annotations, because const val values
     * are resolved at compile time.
     */
    const val conferencePath = "conference"

    const val conferenceCreatePath = "conference/create"
    const val conferenceJoinPath = "conference/join"
    const val conferenceParticipatePath = "conference/participate"
    const val conferenceInfoPath = "conference/info"
    const val conferenceLeavePath = "conference/leave"
    const val conferenceUpdatePath = "conference/update"
    const val conferenceChannelsPath = "conference/channels"

    const val endpointUpdatePath = "endpoint/update"
    const val cdrEndpointPath = "cdr/endpoint"
    const val roomPingPath = "room/ping"
    const val authorizationKeyPath = "authorizationKey"

    const val sttSummaryRootPath = "/conference/stt-summary"
    const val sttSummaryByIdPath = "/conference/stt-summary/{sttSummaryID}"
    const val sttSummaryWithIdPath = "/conference/stt-summary/{id}"
    const val sttSummaryBySeqPath = "/conference/stt-summary/{conferenceID}/{sttSeq}"
    const val sttPath = "/conference/stt"
    /**
     * Relative, so unlike sttPath just above it is appended to the base URL's path.
     * getSttLogByTimestamp, getSttLogBySeq, putSttModify and deleteStt all send to it.
     */
    const val sttLogPath = "conference/sttlog" // GET/DELETE/PUT 처리 통합
    const val sttDeleteAllPath = "conference/stt/delete-all"
    const val sttSummaryListPath = "/conference/stt-summary"

    const val contactPath = "contact"
    const val recentContactPath = "contact/recent"
    const val invitationPath = "invitation"
    const val serverAccessKeyPath = "server/accessKey"

    /**
     * One path serves the reservation list, item, create, update and delete calls. The HTTP method
     * and the optional /{reservationId} segment select the operation.
     */
    const val reservationPath = "reservation"
    const val reservationSharePath = "reservation/share"
    const val seminarPath = "seminar"

    const val documentDeletePath = "document/delete"
    const val documentUploadPath = "document/upload"
    const val documentProgressPath = "document/progress"

}
