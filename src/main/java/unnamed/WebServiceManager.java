/*
 * Client for a conference backend's HTTP API. Each public request method builds a URL and body,
 * tags an HttpUploader with a numeric request code, and hands it to the executor. Results come
 * back through onResponse, which uses the same code to pick a Gson target type and forwards a
 * decoded payload, the raw body or an error to the one WebServiceListener. The conference field is
 * set by createConference or joinConference and read later by the document, access-log and RCD
 * helpers, so one of those two must run first. After release() shuts the executor down, the next
 * request lazily starts a new one.
 */
package unnamed;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.SpeechToTextData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.CDR;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ConferenceRCDRepo;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.Contact;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InvitationRepo;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.InviteSend;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepo;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RecentContactRepo;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RmAuthorization;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.ServerAccessData;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.WebResponseBase;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.WebResponseHeader;
import com.raltetix.remotemeeting.application.controller.web.transactions.Channel.ChannelListTransaction;
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.LoginContactSyncTransaction;
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.LoginSyncTransactionData;
import com.raltetix.remotemeeting.application.controller.web.transactions.History.HistoryTransaction;
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileDefaultListItem;
import com.raltetix.remotemeeting.application.controller.web.transactions.User.UserProfileSettingData;
import com.raltetix.remotemeeting.application.controller.web.transactions.documentShare.DocumentConvertState;
import com.raltetix.remotemeeting.application.controller.web.transactions.documentShare.DocumentUploadResult;
import com.raltetix.remotemeeting.application.controller.web.transactions.imageUploadRequest.ImageUploadData;
import com.raltetix.remotemeeting.application.controller.web.transactions.imageUploadRequest.ImageUploadDataRes;
import com.raltetix.remotemeeting.application.controller.web.transactions.imageUploadRequest.ImageUploadRCDRequest;
import com.raltetix.remotemeeting.application.controller.web.transactions.imageUploadRequest.ImageUrlReqData;
import com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.Device;
import com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.RegisterDevices;
import com.raltetix.remotemeeting.application.controller.web.transactions.promotion.PromotionEvent;
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationListItem;
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationRepo;
import com.raltetix.remotemeeting.application.controller.web.transactions.reservation.ReservationShare;
import com.raltetix.remotemeeting.application.controller.web.transactions.searchConferenceRespond.SearchConferenceData;
import com.raltetix.remotemeeting.application.controller.web.transactions.searchConferenceRespond.SearchConferenceResData;
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts both as the request issuer and as the HttpUploader.ResponseListener for every upload it
 * creates, because each uploader receives self as its callback. The numeric code given to each
 * uploader is echoed back to onResponse and is the only way responses are told apart.
 */
public class WebServiceManager implements ConferenceWebService, HttpUploader.ResponseListener {
    private static final String TAG = "WebServiceManager";
    /**
     * Alias of this, captured by the anonymous Runnables below, where a plain this would name the
     * Runnable instead of this manager.
     */
    private WebServiceManager self;
    /**
     * Is null when the object is built through the one-argument constructor. In the shown code
     * only buildBoxUrl reads it, to look up installed package versions.
     */
    private Context context;
    /**
     * Set to null by release() and recreated on demand by getExecutor(), so code must go through
     * getExecutor() rather than use this field directly.
     */
    private SerialExecutor executor;
    public static final String sttLogPath = "/conference/sttlog";

    /**
     * httpOk and httpCreated are the only HTTP statuses the parse helpers accept. Any other status
     * makes them return null, and onResponse then reports onFailure.
     */
    public static final int httpOk = 200;
    public static final int httpCreated = 201;
    /**
     * onResponse takes its result-dispatch branch only when the server return code equals this
     * string. Any other non-null return code goes to the error branch.
     */
    public static final String unauthorizedCode = "40100";

    public static final String methodPost = "POST";
    public static final String methodPut = "PUT";
    public static final String methodGet = "GET";
    public static final String methodDelete = "DELETE";

    public static final String searchMethod = "search";
    public static final String loginMode = "login";
    public static final String logoutMode = "logout";

    public static final String userTypeValue = "user";
    public static final String accessCodeKey = "accessCode";

    public static final String platformName = "android";

    public static final String conferencePath = "/conference";
    public static final String userPath = "/user/";
    public static final String customerPath = "/customer/";
    public static final String capturedImagePath = "/capturedImage/";
    public static final String channelsPath = "/channels";
    public static final String sendEmailPath = "/functions/sendEmail";
    public static final String leavedState = "leaved";
    public static final String leavedOnPurposeState = "leavedOnPurpose";
    public static final String openedState = "opened";
    public static final String channelCreatedState = "channelCreated";
    public static final String accessLogPath = "/accessLog";
    public static final String deviceRegisterPath = "/device/register";
    private static final String versionCheckPath = "/version/check";
    public static final String loginPath = "/account/login";
    public static final String logoutPath = "/account/logout";

    private static final String serverAccessKeyPath = "/server/accessKey";
    public static final String authorizationKeyPath = "/authorizationKey";

    private static final String BoxLogin = "box";
    private static final String GuestLogin = "guest";

    /**
     * Set on the executor thread by createConference and joinConference. It is later dereferenced
     * by getDocumentConvertState, sendAccessLog, buildDocumentProgressUrl, buildConferenceUrl and
     * applyConferenceRcd, which throw if neither setter has run.
     */
    private Conference conference;
    private int requestCount = 0;
    /**
     * Holds the scheme-prefixed API root derived in the constructor. Most endpoints are appended
     * to it, but the login, box, version and access-key URLs start from
     * ServerConfig.getApiBaseUrl() directly.
     */
    private String baseUrl = "";

    /**
     * The server return code that isUnderConstruction compares against. A match turns an error
     * response into a listener.onData call instead of onFailureMessage.
     */
    final String underConstructionCode = "40995";

    /**
     * Single sink for every outcome: onResult for decoded data, onData, onHeader, onFailureMessage
     * for server-side errors and onFailure for transport or parse problems.
     */
    private WebServiceListener listener;

    private boolean connecting = false;
    private boolean paused = false;
    private String screenshotFileName;
    /**
     * Set together with screenshotFileName by uploadScreenshot before the bytes are sent. Only a
     * successful 1038 response clears it. After a failed upload it stays held until the next
     * screenshot overwrites it.
     */
    private byte[] screenshotData;

    /**
     * Shared Gson built by GsonFactory and used by every parse helper and by toJsonBody.
     * sendInvitation is the one request that serializes with its own instance.
     */
    private Gson gson;

    /**
     * Delegates with a null Context. Requests still work, but buildBoxUrl then passes null to
     * AppUtils.getAppVersion.
     */
    public WebServiceManager(WebServiceListener listener) {
        this(null, listener);
    }

    HttpUploader httpRequest;

    /**
     * Derives baseUrl, creates and starts the first executor, and builds the Gson instance, so
     * requests can be queued as soon as construction returns.
     */
    public WebServiceManager(Context context, WebServiceListener listener) {
        self = this;
        this.context = context;
        baseUrl += "https://";
        if (ServerConfig.getApiBaseUrl().contains("http")) {
            baseUrl = ServerConfig.getApiBaseUrl();
        } else {
            baseUrl += ServerConfig.getApiBaseUrl();
        }
        this.listener = listener;
        // The executor is started here, and also in getExecutor when it has to be recreated. Both
        // paths call start() before any execute().
        executor = new SerialExecutor();
        executor.start();
        gson = GsonFactory.create();
    }

    /**
     * True when the status is 200 or 201 and the return code equals unauthorizedCode. onResponse
     * treats this combination as its success path and dispatches on the request code.
     */
    private boolean isAuthorizedSuccess(int HTTPReturnCode, String WebServerReturnCode) {
        return (HTTPReturnCode == httpOk || HTTPReturnCode == httpCreated) && WebServerReturnCode != null && WebServerReturnCode.equals(unauthorizedCode);
    }

    /**
     * Complement of isAuthorizedSuccess for a 200/201 reply that carries a non-null return code. A
     * null return code matches neither check and lands in onResponse's final onFailure.
     */
    private boolean isWebServiceError(int HTTPReturnCode, String WebServerReturnCode) {
        return (HTTPReturnCode == httpOk || HTTPReturnCode == httpCreated) && WebServerReturnCode != null && ! WebServerReturnCode.equals(unauthorizedCode);
    }

    /**
     * Stops the current executor and drops it. Any request issued afterwards goes through
     * getExecutor, which starts a new one, so release() does not permanently disable the manager.
     */
    @Override
    public void release() {
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
    }

    /**
     * Lazily recreates the executor that release() cleared. Every public request method goes
     * through here instead of reading the field.
     */
    private SerialExecutor getExecutor() {
        if (executor == null) {
            executor = new SerialExecutor();
            executor.start();
        }
        return executor;
    }

    /**
     * Box devices never force an update. Codes 1001 and 1002 follow the server's forced flag, and
     * 1043 always forces. In the shown code only handleUpdateCheck calls it, and only with 1043,
     * so for non-box devices it returns true there.
     */
    private boolean shouldForceUpdate(int webserviceCode, boolean isForced) {
        if (ServerConfig.isBoxDevice()) {
            return false;
        }
        switch (webserviceCode) {
            case 1001:
            case 1002:
                return isForced;
            case 1043:
                return true;
        }
        return false;
    }

    /**
     * Only the version-check response (1043) is examined. The header is passed to
     * listener.onHeader when the update is forced or optional updates are not skipped. A true
     * result makes onResponse stop without calling onResult. A false result lets 1043 fall through
     * to the switch default, which forwards the raw body.
     */
    private boolean handleUpdateCheck(int webserviceCode, Map<String, List<String>> headers) {
        Logger.info("DevTrace-Update", "WebServiceManager checkUpdate");
        if (webserviceCode != 1043) {
            return false;
        }

        ResponseHeader responseHeaderInstance = ResponseHeader.getResponseHeaderInstance(headers);
        if (responseHeaderInstance != null) {
            // getForced() must not be null. A null value throws here, and onResponse's catch turns
            // that into onFailure.
            boolean isForced = responseHeaderInstance.getForced().equals("1");
            // Example: with a forced flag of "0" and ReleaseFlags.skipOptionalUpdate true, no
            // onHeader is sent and false is returned. With a forced flag of "1" on a non-box
            // device, onHeader is sent and true is returned.
            if ((isForced || !ReleaseFlags.skipOptionalUpdate)) {
                listener.onHeader(responseHeaderInstance);
                if (shouldForceUpdate(webserviceCode, isForced)) {
                    return true;
                }
            }
        }

        if (ServerConfig.isBoxDevice()) {
            return false;
        }

        return false;
    }

    /**
     * Single completion callback for every request. The header is parsed first, then one of three
     * paths is taken: the success switch keyed by the request code, the server-error path, or
     * onFailure. Any exception thrown while parsing or dispatching, including a null result from a
     * parse helper, is caught at the end and reported as onFailure with the same codes.
     */
    @Override
    public void onResponse(int webserviceCode, int httpReturnCode, String responseBody, Map<String, List<String>> headers) {
        try {
            // A null header means the status was not 200/201 or the body was empty, so a non-null
            // header also guarantees one of those two statuses for the checks below.
            WebResponseHeader header = parseResponseHeader(httpReturnCode, responseBody);
            if (header == null) {
                listener.onFailure(webserviceCode, httpReturnCode);
                return;
            }

            new StringBuilder().append("WebServiceManager onHttpComplete webserviceCode : ").append(webserviceCode);
            new StringBuilder().append("WebServiceManager onHttpComplete httpReturnCode : ").append(httpReturnCode);
            new StringBuilder().append("WebServiceManager onHttpComplete Web Server ReturnCode : ").append(header.getReturnCode());

            if (isAuthorizedSuccess(httpReturnCode, header.getReturnCode())) {

                // Runs before the switch so that a forced version-check result ends processing
                // here. For every code other than 1043 it returns false immediately.
                if (handleUpdateCheck(webserviceCode, headers)) {
                    return;
                }

                // Each case matches the request code a sender gave to HttpUploader. For example,
                // createConference sends 1001 or 1002, leaveConference 1003, the info lookups 1004
                // or 1009, updateConference 1005, participateConference 1006, sendCdr 1010 and
                // pingRoom 1011. Cases that pass null report only completion, with no payload.
                switch (webserviceCode) {
                    case 1001:
                    case 1002: {
                        // Both create codes share one decoder because createConference picks 1001
                        // or 1002 only from whether a media session id was given.
                        WebResponseBase<ConferenceRCDRepo> base = parseConferenceRcdResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }
                    case 1003: {

                        listener.onResult(webserviceCode, httpReturnCode, null);
                        break;
                    }
                    // 1004 comes from both getConferenceInfoByAccessCode and
                    // getConferenceInfoByChannel, 1005 from updateConference and 1009 from
                    // getConferenceInfo. All three return the same RCDRepoData shape.
                    case 1004:
                    case 1005:
                    case 1009: {
                        WebResponseBase<RCDRepoData> base = parseRcdRepoResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }
                    case 1006: {
                        listener.onResult(webserviceCode, httpReturnCode, null);
                        break;
                    }
                    case 1007: {
                        listener.onResult(webserviceCode, httpReturnCode, null);
                        break;
                    }
                    case 1010: {

                        listener.onResult(webserviceCode, httpReturnCode, null);
                        break;
                    }
                    case 1011: {

                        listener.onResult(webserviceCode, httpReturnCode, null);
                        break;
                    }
                    // 1012 answers requestAccessKey and yields an RmAuthorization. 1013 and 1014
                    // below answer getContacts and getRecentContacts, decoded as lists.
                    case 1012: {
                        WebResponseBase<RmAuthorization> base = parseRmAuthorizationResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    case 1013: {
                        WebResponseBase<List<Contact>> base = parseContactListResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }
                    case 1014: {
                        WebResponseBase<List<RecentContactRepo>> base = parseRecentContactResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }
                    case 1015: {
                        WebResponseBase<InviteSend> base = parseInviteSendResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }
                    case 1016: {

                        listener.onResult(webserviceCode, httpReturnCode, null);
                        break;
                    }
                    case 1017: {

                        WebResponseBase<LoginSyncTransactionData> base = parseLoginSyncResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    case 1018:
                    case 1019: {

                        WebResponseBase<ChannelListTransaction> base = parseChannelListResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }


                    case 1020:
                    case 1021:
                    case 1022: {

                        WebResponseBase<HistoryTransaction> base = parseHistoryResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    // The login, guest-login, email and device-register results (1023, 1024, 1028,
                    // 1029, 1031) are passed on as the raw response string, so the listener must
                    // parse them itself.
                    case 1023: {
                        listener.onResult(webserviceCode, httpReturnCode, responseBody);
                        break;
                    }

                    case 1024: {
                        listener.onResult(webserviceCode, httpReturnCode, responseBody);
                        break;
                    }

                    case 1026: {

                        listener.onResult(webserviceCode, httpReturnCode, null);
                        break;
                    }

                    case 1028: {
                        listener.onResult(webserviceCode, httpReturnCode, responseBody);
                        break;
                    }

                    case 1029: {
                        listener.onResult(webserviceCode, httpReturnCode, responseBody);
                        break;
                    }

                    case 1031: {
                        listener.onResult(webserviceCode, httpReturnCode, responseBody);
                        break;
                    }

                    case 1038: {
                        // The screenshot buffer is released only after the server accepts the
                        // upload. A failed upload keeps the bytes held in this object.
                        screenshotData = null;
                        WebResponseBase<ImageUploadDataRes> base = parseImageUploadResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    // 1041 and 1042 are the two variants chosen by requestServerAccess according
                    // to serverType, and both decode to ServerAccessData.
                    case 1041:
                    case 1042: {

                        WebResponseBase<ServerAccessData> base = parseServerAccessResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    case 1044: {
                        WebResponseBase<DocumentUploadResult> base = parseDocumentUploadResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    case 1045: {
                        WebResponseBase<DocumentConvertState> base = parseDocumentConvertResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    // Create (1046), update (1050) and single fetch (1051) all return one
                    // ReservationRepo. Both list endpoints report under 1048 below, so the
                    // listener cannot tell them apart by code.
                    case 1046:
                    case 1050:
                    case 1051: {
                        WebResponseBase<ReservationRepo> base = parseReservationResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    case 1047: {
                        listener.onResult(webserviceCode, httpReturnCode, null);
                        break;
                    }

                    case 1048: {
                        WebResponseBase<ArrayList<ReservationListItem>> base = parseReservationListResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    case 1049: {
                        WebResponseBase<ReservationShare> base = parseReservationShareResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    // Both the sequence-based and the time-based speech-to-text fetches use 1053
                    // and share this decoder.
                    case 1053: {
                        WebResponseBase<ArrayList<SpeechToTextData>> base = parseSpeechToTextResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    // fetchGlobalOption issues code 1054, so the global-option reply is decoded
                    // here as a PromotionEvent.
                    case 1054: {
                        WebResponseBase<PromotionEvent> base = parsePromotionResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    case 1055: {
                        WebResponseBase<ArrayList<UserProfileDefaultListItem>> base = parseUserProfileListResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    case 1056: {
                        WebResponseBase<UserProfileSettingData> base = parseUserProfileSettingResponse(httpReturnCode, responseBody);
                        listener.onResult(webserviceCode, httpReturnCode, base.getReturnData());
                        break;
                    }

                    // Codes without a case are forwarded with the raw body. Among the shown
                    // requests these include 1008 logout, 1033 access log, 1035 image upload, 1039
                    // and 1040 box login and box info, 1043 when not forced, and 1052 document
                    // delete.
                    default: {
                        listener.onResult(webserviceCode, httpReturnCode, responseBody);
                    }
                }
            } else if (isWebServiceError(httpReturnCode, header.getReturnCode())) {
                new StringBuilder().append("WebServiceManager onHttpComplete onWebServiceErrorEvent : ").append(header.getReturnCode());
                new StringBuilder().append("WebServiceManager onHttpComplete onWebServiceErrorEvent : ").append(header.getMessage());

                // Reached for a 200/201 reply whose return code is non-null and differs from
                // unauthorizedCode, so the code is safe to compare here. The under-construction
                // code sends box devices the whole header object and other devices only the
                // converted message text.
                if (isUnderConstruction(header)) {
                    if (ServerConfig.isBoxDevice()) {
                        listener.onData(header);
                    } else {
                        listener.onData(AppUtils.convertMessage(header.getMessage()));
                    }
                } else if( new Integer(header.getReturnCode()).intValue() ==  40124) {
                    // For return code 40124 the listener gets the full raw body in place of a
                    // message. Return codes that are not numeric make the Integer constructor
                    // throw, and the catch below then reports onFailure.
                    listener.onFailureMessage(webserviceCode, new Integer(header.getReturnCode()), responseBody);
                } else {
                    listener.onFailureMessage(webserviceCode, new Integer(header.getReturnCode()), AppUtils.convertMessage(header.getMessage()));
                }
            } else {
                // Reached only when the header parsed but its return code was null, because a
                // non-null header already implies status 200 or 201.
                listener.onFailure(webserviceCode, httpReturnCode);
            }

        } catch (Exception e) {
            // The catch also absorbs listener exceptions thrown inside the switch. In that case
            // onFailure can follow an onResult that had already started.
            e.printStackTrace();
            listener.onFailure(webserviceCode, httpReturnCode);
        }
    }

    /**
     * Decodes a bare ChannelListTransaction with no WebResponseBase envelope, unlike
     * parseChannelListResponse.
     */
    private ChannelListTransaction parseChannelList(String responseBody) {
        return gson.fromJson(responseBody, ChannelListTransaction.class);
    }

    /**
     * Unwraps the user part of a login-sync payload. A body that decodes to null makes getUser()
     * throw.
     */
    private LoginSyncTransactionData parseLoginContactUser(String responseBody) {
        LoginContactSyncTransaction transaction = gson.fromJson(responseBody, LoginContactSyncTransaction.class);
        return transaction.getUser();
    }

    /**
     * Walks from the history transaction to its data object to its entry list. A null at either
     * step throws.
     */
    private ArrayList<HistoryEntry> parseHistoryList(String responseBody) {
        HistoryTransaction transaction = gson.fromJson(responseBody, HistoryTransaction.class);
        return transaction.getHistoryListTransactionData().getHistories();
    }

    /**
     * Returns the ID of the first conference in a search result. An empty conference list throws
     * an index exception.
     */
    private String parseConferenceId(String responseBody) {
        return (String) ((SearchConferenceResData) gson.fromJson(responseBody, SearchConferenceData.class).getConference().get(0))
                .getID();
    }

    /**
     * Reads the first element of the top-level captureURLs array as a string. A missing key or an
     * empty array throws.
     */
    private Object parseFirstCaptureUrl(String responseBody) {
        return ((JsonArray) ((JsonObject) new JsonParser().parse(responseBody)).get("captureURLs")).get(0).getAsString();
    }

    /**
     * Decodes only the common header fields, used by onResponse to choose a path before the typed
     * body is parsed again by one of the helpers below.
     */
    private WebResponseHeader parseResponseHeader(int httpReturnCode, String msg) {
        // Every parse helper starts with the same two guards, so a null result always means a
        // status other than 200/201 or an empty body.
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        // Gson fills only the header fields and ignores the rest of the envelope.
        WebResponseHeader base = gson.fromJson(msg, WebResponseHeader.class);
        return base;
    }

    /**
     * The TypeToken subclass keeps the full generic type at runtime, so Gson builds the
     * ConferenceRCDRepo inside the envelope instead of a generic map. Each parse helper below
     * follows the same pattern with its own payload type.
     */
    private WebResponseBase<ConferenceRCDRepo> parseConferenceRcdResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        // The trailing {} creates an anonymous subclass, which is how TypeToken captures a generic
        // type that erasure would otherwise drop.
        Type type = new TypeToken<WebResponseBase<ConferenceRCDRepo>>(){}.getType();
        WebResponseBase<ConferenceRCDRepo> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Envelope decoder for the conference info and update replies (1004, 1005, 1009).
     */
    private WebResponseBase<RCDRepoData> parseRcdRepoResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<RCDRepoData>>(){}.getType();
        WebResponseBase<RCDRepoData> base = gson.fromJson(msg, type);
        return base;
    }

    /**
     * Envelope decoder for the history replies (1020 to 1022).
     */
    private WebResponseBase<HistoryTransaction> parseHistoryResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<HistoryTransaction>>(){}.getType();
        WebResponseBase<HistoryTransaction> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Envelope decoder for the channel-list replies (1018, 1019). parseChannelList above decodes
     * the same type without the envelope.
     */
    private WebResponseBase<ChannelListTransaction> parseChannelListResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<ChannelListTransaction>>(){}.getType();
        WebResponseBase<ChannelListTransaction> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes returnData as a List of RecentContactRepo, for getRecentContacts.
     */
    private WebResponseBase<List<RecentContactRepo>> parseRecentContactResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<List<RecentContactRepo>>>(){}.getType();
        WebResponseBase<List<RecentContactRepo>> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes returnData as a List of Contact, for getContacts.
     */
    private WebResponseBase<List<Contact>> parseContactListResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<List<Contact>>>(){}.getType();
        WebResponseBase<List<Contact>> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes the invitation-send acknowledgement for code 1015.
     */
    private WebResponseBase<InviteSend> parseInviteSendResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<InviteSend>>(){}.getType();
        WebResponseBase<InviteSend> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes returnData directly as LoginSyncTransactionData. parseLoginContactUser instead
     * reaches it through a LoginContactSyncTransaction wrapper.
     */
    private WebResponseBase<LoginSyncTransactionData> parseLoginSyncResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<LoginSyncTransactionData>>(){}.getType();
        WebResponseBase<LoginSyncTransactionData> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes the screenshot-upload result for code 1038.
     */
    private WebResponseBase<ImageUploadDataRes> parseImageUploadResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<ImageUploadDataRes>>(){}.getType();
        WebResponseBase<ImageUploadDataRes> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes the access-key result returned by requestAccessKey.
     */
    private WebResponseBase<RmAuthorization> parseRmAuthorizationResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<RmAuthorization>>(){}.getType();
        WebResponseBase<RmAuthorization> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Shared decoder for both server-access variants, 1041 and 1042.
     */
    private WebResponseBase<ServerAccessData> parseServerAccessResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<ServerAccessData>>(){}.getType();
        WebResponseBase<ServerAccessData> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes the document-upload result for code 1044, which both upload methods use.
     */
    private WebResponseBase<DocumentUploadResult> parseDocumentUploadResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<DocumentUploadResult>>(){}.getType();
        WebResponseBase<DocumentUploadResult> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes the conversion progress that getDocumentConvertState polls.
     */
    private WebResponseBase<DocumentConvertState> parseDocumentConvertResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<DocumentConvertState>>(){}.getType();
        WebResponseBase<DocumentConvertState> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Single-reservation decoder shared by the create, update and fetch replies.
     */
    private WebResponseBase<ReservationRepo> parseReservationResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<ReservationRepo>>(){}.getType();
        WebResponseBase<ReservationRepo> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes the reservation list returned by both listReservations and listReservationRange.
     */
    private WebResponseBase<ArrayList<ReservationListItem>> parseReservationListResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<ArrayList<ReservationListItem>>>(){}.getType();
        WebResponseBase<ArrayList<ReservationListItem>> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes the share details returned by getReservationShare.
     */
    private WebResponseBase<ReservationShare> parseReservationShareResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<ReservationShare>>(){}.getType();
        WebResponseBase<ReservationShare> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes the page of speech-to-text entries. Each fetch asks for a page size of 25.
     */
    private WebResponseBase<ArrayList<SpeechToTextData>> parseSpeechToTextResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<ArrayList<SpeechToTextData>>>(){}.getType();
        WebResponseBase<ArrayList<SpeechToTextData>> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes the global-option reply (1054) as a PromotionEvent.
     */
    private WebResponseBase<PromotionEvent> parsePromotionResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<PromotionEvent>>(){}.getType();
        WebResponseBase<PromotionEvent> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes a list of default user-profile items for code 1055.
     */
    private WebResponseBase<ArrayList<UserProfileDefaultListItem>> parseUserProfileListResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<ArrayList<UserProfileDefaultListItem>>>(){}.getType();
        WebResponseBase<ArrayList<UserProfileDefaultListItem>> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Decodes user-profile setting data for code 1056.
     */
    private WebResponseBase<UserProfileSettingData> parseUserProfileSettingResponse(int httpReturnCode, String msg) {
        if ((httpReturnCode != httpOk && httpReturnCode != httpCreated)) {
            return null;
        }
        if (msg == null || msg.length() <= 0) {
            return null;
        }

        Type type = new TypeToken<WebResponseBase<UserProfileSettingData>>(){}.getType();
        WebResponseBase<UserProfileSettingData> base = gson.fromJson(msg, type);

        return base;
    }

    /**
     * Sends the CDR as Gson JSON with the cached credential. The reply (1010) reaches the listener
     * as a null-payload result.
     */
    @Override
    public void sendCdr(final CDR cdr) {

        getExecutor().execute(new Runnable() {

            public void run() {

                HttpUploader httpUploader = new HttpUploader(1010, ServerConfig.CachedValue, methodPost,
                        baseUrl + "/cdr/endpoint", toJsonBody(cdr), self);

                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Uses the configured API root directly, not baseUrl, and sends an empty credential. User and
     * social logins both report under 1023 with the raw body.
     */
    @Override
    public void loginUser(final String username, final String password) {
        getExecutor().execute(new Runnable() {
            public void run() {
                // buildUserLoginBody runs on the executor thread, so the credentials are
                // serialized there and not on the caller's thread.
                HttpUploader httpUploader = new HttpUploader(1023, "", methodPost, ServerConfig.getApiBaseUrl() + loginPath, buildUserLoginBody(username, password), self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Same endpoint and request code as loginUser. Only the body differs, carrying the identity
     * provider and its token instead of a username and password.
     */
    @Override
    public void loginSocial(final String idp, final String authenticationToken) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader = new HttpUploader(1023, "", methodPost,
                        ServerConfig.getApiBaseUrl() + loginPath, buildSocialLoginBody(idp, authenticationToken), self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Produces {"userInfo":{"userType":"user","username":…,"password":…,"deviceType":…}}. A
     * JSONException is swallowed, so the caller still gets whatever JSON was built before the
     * failure.
     */
    private String buildUserLoginBody(String username, String password) {
        JSONObject userInfo = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            userInfo.put("userType", userTypeValue);
            userInfo.put("username", username);
            userInfo.put("password", password);
            userInfo.put("deviceType", ServerConfig.AndroidDevice2);
            json.put("userInfo", userInfo);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Same envelope as the password login, but with accessToken and idp in place of username and
     * password.
     */
    private String buildSocialLoginBody(String idp, String authenticationToken) {
        JSONObject userInfo = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            userInfo.put("userType", userTypeValue);
            userInfo.put("accessToken", authenticationToken);
            userInfo.put("idp", idp);
            userInfo.put("deviceType", ServerConfig.AndroidDevice2);
            json.put("userInfo", userInfo);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Guest login tied to a reservation. It reports under 1024, while loginGuest reports under
     * 1028, so the listener can tell the two guest flows apart.
     */
    @Override
    public void loginGuestWithReservation(boolean isHighQuality, final String accessCode, final String reservationId) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader;
                httpUploader = new HttpUploader(1024, "", methodPost,
                        ServerConfig.getApiBaseUrl() + authorizationKeyPath, buildGuestLoginBody(accessCode, reservationId), self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Passes a null reservation id, so the body carries only the access code.
     */
    @Override
    public void loginGuest(final String accessCode) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader = new HttpUploader(1028, "", methodPost, ServerConfig.getApiBaseUrl() + authorizationKeyPath,
                        buildGuestLoginBody(accessCode, null), self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Guest bodies use fixed anonymous ID and password values. accessCode and reservationID are
     * added only when non-null. For example, (code, null) yields userInfo with five keys and no
     * reservationID.
     */
    private String buildGuestLoginBody(String accessCode, String reservationId) {
        JSONObject userInfo = new JSONObject();
        JSONObject json = new JSONObject();

        try {
            userInfo.put("userType", GuestLogin);
            userInfo.put("ID", "anonymous");
            userInfo.put("password", "anonymous");
            userInfo.put("deviceType", ServerConfig.AndroidDevice2);

            if (accessCode != null) {
                userInfo.put(accessCodeKey, accessCode);
            }
            if (reservationId != null) {
                userInfo.put("reservationID", reservationId);
            }

            json.put("userInfo", userInfo);
        } catch (JSONException e) {
        }

        return json.toString();
    }

    /**
     * Sends a GET to the box endpoint with the uuid and installed app versions in the query. The
     * 1040 reply reaches the listener as the raw body.
     */
    @Override
    public void fetchBoxInfo(final String uuid) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader;
                httpUploader = new HttpUploader(1040, ServerConfig.CachedValue, methodGet,
                        buildBoxUrl(uuid), "", self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Logs a box in through the same authorization-key endpoint as guests, with an empty
     * credential. The 1039 reply is forwarded raw.
     */
    @Override
    public void loginBox(final String uuid) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader;
                httpUploader = new HttpUploader(1039, "", methodPost,
                        ServerConfig.getApiBaseUrl() + authorizationKeyPath, buildBoxLoginBody(uuid), self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Looks up four installed package versions through the Context and passes them, in this order,
     * to the five-argument overload.
     */
    private String buildBoxUrl(String uuid) {

        String firmwareVersion = AppUtils.getAppVersion(context, ServerConfig.LauncherPackage);
        String launcherAppVersion = AppUtils.getAppVersion(context, ServerConfig.ApplicationPackage);
        String application_version = AppUtils.getAppVersion(context, ServerConfig.ColaboxPackage);
        String supportAppVersion = AppUtils.getAppVersion(context, ServerConfig.UpdatePackage);

        return buildBoxUrl(uuid, firmwareVersion, launcherAppVersion, supportAppVersion, application_version);
    }

    /**
     * Builds "<root>/box?uuid=…&protocolVersion=1&boxVersion=1&…&language=xx". Values are appended
     * without URL encoding, so they must already be query-safe. The language is the default
     * locale's code, for example "en".
     */
    private String buildBoxUrl(String uuid, String firmwareVersion, String conferenceAppVersion, String launcherAppVersion, String supportAppVersion) {

        StringBuffer buffer = new StringBuffer(ServerConfig.getApiBaseUrl() + "/box");
        buffer.append("?");
        buffer.append("uuid=");
        buffer.append(uuid);
        buffer.append("&");
        buffer.append("protocolVersion=");
        buffer.append("1");
        buffer.append("&");
        buffer.append("boxVersion=");
        buffer.append("1");
        buffer.append("&");
        buffer.append("firmwareVersion=");
        buffer.append(firmwareVersion);
        buffer.append("&");
        buffer.append("conferenceAppVersion=");
        buffer.append(conferenceAppVersion);
        buffer.append("&");
        buffer.append("launcherAppVersion=");
        buffer.append(launcherAppVersion);
        buffer.append("&");
        buffer.append("supportAppVersion=");
        buffer.append("6.0.14.2");
        buffer.append("&");
        buffer.append("language=");
        buffer.append(Locale.getDefault().getLanguage());
        return buffer.toString();
    }

    /**
     * The box uuid is sent as both ID and password. Unlike the other login bodies, no deviceType
     * is included.
     */
    private String buildBoxLoginBody(String uuid) {
        JSONObject userInfo = new JSONObject();
        JSONObject json = new JSONObject();

        try {
            userInfo.put("userType", BoxLogin);
            userInfo.put("ID", uuid);
            userInfo.put("password", uuid);

            json.put("userInfo", userInfo);
        } catch (JSONException e) {
        }

        return json.toString();
    }

    /**
     * Version check with the cached credential. Its 1043 reply is examined by handleUpdateCheck
     * before any onResult.
     */
    @Override
    public void checkVersion() {
        getExecutor().execute(new Runnable() {

            public void run() {

                HttpUploader httpUploader = new HttpUploader(1043, ServerConfig.CachedValue, methodGet,
                        buildVersionCheckUrl(), "", self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Returns the API root plus versionCheckPath, with no query string.
     */
    private String buildVersionCheckUrl() {
        StringBuffer buffer = new StringBuffer(ServerConfig.getApiBaseUrl() + versionCheckPath);
        return buffer.toString();
    }

    /**
     * The mode string is posted as the raw request body, not wrapped in JSON. The reply (1012) is
     * decoded as RmAuthorization.
     */
    @Override
    public void requestAccessKey(final String mode) {
        getExecutor().execute(new Runnable() {

            public void run() {

                HttpUploader httpUploader = new HttpUploader(1012, ServerConfig.CachedValue, methodPost,
                        baseUrl + authorizationKeyPath, mode, self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Picks the request code from the server type and sends the cached credential both as the
     * uploader argument and to the URL builder.
     */
    @Override
    public void requestServerAccess(final String serverType) {
        getExecutor().execute(new Runnable() {

            public void run() {

                // Example: "pns" gives 1041, and any other value, including null, gives 1042. The
                // string comparison is written so that a null serverType does not throw.
                int requestCode = "pns".equals(serverType) ? 1041 : 1042;

                HttpUploader httpUploader = new HttpUploader(requestCode, ServerConfig.CachedValue, methodGet,
                        buildAccessKeyUrl(serverType, ServerConfig.CachedValue), "", self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Builds "<root>/server/accessKey?serverType=…&Authorization=…". The serverType value is not
     * URL-encoded.
     */
    private String buildAccessKeyUrl(String serverType, String authToken) {
        StringBuffer buffer = new StringBuffer(ServerConfig.getApiBaseUrl() + serverAccessKeyPath);
        buffer.append("?");
        buffer.append("serverType=");
        buffer.append(serverType);
        buffer.append("&");
        buffer.append("Authorization=");
        buffer.append("authString");

        return buffer.toString();
    }

    /**
     * Prepares the conference on the executor thread by setting its session id and channel and
     * calling createConference(). It then stores the conference for later helpers and posts the
     * RCD with that conference's own auth string.
     */
    @Override
    public void createConference(final Conference conference, final RCDRepo rcd, final int channelNumber, final String mediaSessionId) {
        getExecutor().execute(new Runnable() {

            public void run() {
                new StringBuilder().append("WebServiceManager createConference : ").append(mediaSessionId);
                // These setters must run before createConference() and before the auth string is
                // read below, so the request reflects the prepared state.
                conference.setMediaSessionId(mediaSessionId);
                conference.setChannelNumber(channelNumber);
                conference.createConference();
                // Storing the conference here is what lets getDocumentConvertState, sendAccessLog
                // and applyConferenceRcd work afterwards.
                self.conference = conference;
                // Example: a null mediaSessionId selects 1002, and any non-null id selects 1001.
                // onResponse decodes both codes the same way.
                int requestCode = mediaSessionId == null ? 1002 : 1001;
                HttpUploader httpUploader = new HttpUploader(requestCode, conference.getParticipantManager().getAuthString(), methodPost,
                        baseUrl + conferencePath + "/create", toJsonBody(rcd), self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Posts the RCD to the participate endpoint. The reply (1006) is reported with a null payload.
     */
    @Override
    public void participateConference(final RCDRepo rcd) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader = new HttpUploader(1006, ServerConfig.CachedValue, methodPost,
                        baseUrl + conferencePath + "/participate", toJsonBody(rcd), self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * A GET with no body, whose 1011 reply is reported with a null payload.
     */
    @Override
    public void pingRoom() {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader = new HttpUploader(1011, ServerConfig.CachedValue, methodGet,
                        baseUrl + "/room/ping", "", self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Unlike createConference, this does not prepare the conference. It only records it, then
     * posts the join RCD under code 1002 with the cached credential.
     */
    @Override
    public void joinConference(final Conference conference, final RCDRepo rcd) {
        getExecutor().execute(new Runnable() {
            public void run() {
                self.conference = conference;
                HttpUploader httpUploader = new HttpUploader(1002, ServerConfig.CachedValue, methodPost,
                        baseUrl + conferencePath + "/join", toJsonBody(rcd), self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Posts the updated RCD. The 1005 reply carries RCDRepoData.
     */
    @Override
    public void updateConference(final RCDRepo rcd) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader = new HttpUploader(1005, ServerConfig.CachedValue, methodPost,
                        baseUrl + conferencePath + "/update", toJsonBody(rcd), self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Posts the leave RCD. The 1003 reply carries no payload, and this.conference is not cleared.
     */
    @Override
    public void leaveConference(final RCDRepo rcd) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader upload = new HttpUploader(1003, ServerConfig.CachedValue,
                        methodPost, baseUrl + conferencePath + "/leave", toJsonBody(rcd), self);
                upload.sendMessage();
            }
        });
    }

    /**
     * Sends the MQTT device id in the credential slot and the device id in the body
     * {"device":{"deviceID":…}}. The 1008 reply is forwarded raw.
     */
    @Override
    public void logout(final String mqttDeviceId, final String deviceId) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader upload = new HttpUploader(1008, mqttDeviceId, methodPost,
                        baseUrl + logoutPath, buildDeviceBody(deviceId), self);
                upload.sendMessage();
            }
        });
    }


    /**
     * Requests the channel list for a customer in the device language. The reply is decoded as
     * ChannelListTransaction under 1018.
     */
    @Override
    public void getChannelList(final String customerNumber) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader;
                // The language is read when the task runs, not when the call is made.
                String lan = Locale.getDefault().getLanguage();
                httpUploader = new HttpUploader(1018, ServerConfig.CachedValue, methodGet,
                        buildChannelListUrl(customerNumber, lan), "", self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Looks up a conference by its media session id through "/conference/info?conferenceID=…" and
     * reports under 1009.
     */
    @Override
    public void getConferenceInfo(final String mediaSessionID) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1009, ServerConfig.CachedValue, methodGet,
                        buildConferenceInfoUrl(mediaSessionID), "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Fetches one reservation by id as a path segment. The id is not encoded.
     */
    @Override
    public void getReservation(final String reservationID) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1051, ServerConfig.CachedValue, methodGet,
                        baseUrl + "/reservation/" + reservationID, "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Sends an HTTP DELETE with the save type as a query parameter. The 1047 reply has a null
     * payload.
     */
    @Override
    public void deleteReservation(final String reservationID, final String reservationSaveType) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1047, ServerConfig.CachedValue, methodDelete,
                        baseUrl + "/reservation/" + reservationID + "?reservationSaveType=" + reservationSaveType, "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * POST creates a reservation, and updateReservation below uses PUT on the same path. Both send
     * the Gson-serialized repo.
     */
    @Override
    public void createReservation(final ReservationRepo reservation) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1046, ServerConfig.CachedValue, methodPost,
                        baseUrl + "/reservation", toJsonBody(reservation), self);
                http.sendMessage();
            }
        });
    }

    /**
     * Uses PUT on the same path as createReservation, and reports under 1050 so the listener can
     * tell an update from a create (1046).
     */
    @Override
    public void updateReservation(final ReservationRepo reservation) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1050, ServerConfig.CachedValue, methodPut,
                        baseUrl + "/reservation", toJsonBody(reservation), self);
                http.sendMessage();
            }
        });
    }

    /**
     * Pages reservations from a start day in the given scroll direction. Both listing methods
     * report under 1048.
     */
    @Override
    public void listReservations(final Calendar targetDate, final int countPerPage, final String scrollType) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1048, ServerConfig.CachedValue, methodGet,
                        buildReservationListUrl(targetDate, countPerPage, scrollType), "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Fetches reservations between two days with no paging parameters. It shares code 1048 with
     * listReservations.
     */
    @Override
    public void listReservationRange(final Calendar startDate, final Calendar endDate) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1048, ServerConfig.CachedValue, methodGet,
                        buildReservationRangeUrl(startDate, endDate), "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Fetches share information for a conference id given as a path segment. The 1049 reply is
     * decoded as ReservationShare.
     */
    @Override
    public void getReservationShare(final String conferenceId) {
        getExecutor().execute(new Runnable() {

            public void run() {
                HttpUploader http = new HttpUploader(1049, ServerConfig.CachedValue, methodGet,
                        baseUrl + "/reservation/share/" + conferenceId, "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Uses the same request code (1004) as the channel lookup. Only the query key differs.
     */
    @Override
    public void getConferenceInfoByAccessCode(final String res) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader = new HttpUploader(1004, ServerConfig.CachedValue,
                        methodGet, buildConferenceInfoByAccessCodeUrl(res), "", self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Looks up a conference by channel number under code 1004.
     */
    @Override
    public void getConferenceInfoByChannel(final int channel) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader = new HttpUploader(1004, ServerConfig.CachedValue,
                        methodGet, buildConferenceInfoByChannelUrl(channel), "", self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Fetches speech-to-text entries starting from a sequence number, 25 per page.
     */
    @Override
    public void getSppechToText(final String conferenceID, final int seq) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1053, ServerConfig.CachedValue, methodGet,
                        buildSttLogBySeqUrl(conferenceID, seq), "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Time-based variant of the speech-to-text fetch. It shares code 1053 and the page size of 25.
     */
    @Override
    public void getSttLogByTime(final String conferenceID, final long unixTime) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1053, ServerConfig.CachedValue, methodGet,
                        buildSttLogByTimeUrl(conferenceID, unixTime), "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Document uploads go straight to the conference's media server over https at its IPv4
     * address, not to baseUrl. The credential is the participant's auth string from the given
     * conference, not the stored field.
     */
    @Override
    public void uploadDocument(final FileDataStream fileSream, final Conference conference) {
        getExecutor().execute(new Runnable() {

            public void run() {
                HttpUploader httpUploader = new HttpUploader(1044, conference.getParticipantManager().getAuthString(), methodPost,
                        "https://" + conference.getServerIpv4() + documentUploadPath, "", self);
                httpUploader.upload(fileSream);
            }

        });
    }

    /**
     * Same target and code as uploadDocument, but streams from an InputStream with an explicit
     * name and size through sendFile.
     */
    @Override
    public void uploadDocumentStream(final String fileName, final long fileSize, final InputStream fileSream, final Conference conference) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader httpUploader = new HttpUploader(1044, conference.getParticipantManager().getAuthString(), methodPost,
                        "https://" + conference.getServerIpv4() + documentUploadPath, "", self);
                httpUploader.sendFile(fileName, fileSize, fileSream);
            }
        });
    }

    /**
     * These are static constants, so their position after the methods that use them has no effect
     * on initialization.
     */
    public static final String documentUploadPath = "/document/upload";
    public static final String documentProgressPath = "/document/progress/";
    public static final String documentDeletePath = "/document/delete";

    /**
     * Polls conversion progress on the media server of the stored conference field. It therefore
     * requires createConference or joinConference to have run first.
     */
    @Override
    public void getDocumentConvertState(final String key, final String id) {
        getExecutor().execute(new Runnable() {

            public void run() {
                HttpUploader httpUploader = new HttpUploader(1045, conference.getParticipantManager().getAuthString(),
                        methodGet, buildDocumentProgressUrl(key, id), "", self);
                httpUploader.sendMessage();
            }
        });
    }

    /**
     * Queues requestGlobalOption, which sends no credential.
     */
    @Override
    public void fetchGlobalOption() {
        getExecutor().execute(() -> {
            requestGlobalOption();
        });
    }

    /**
     * Queues the delete request, whose body is built from the task's file id and the conference
     * id.
     */
    @Override
    public void deleteDocument(final String conferenceID, final UploadTask task) {
        getExecutor().execute(() -> {
            requestDeleteDocument(task, conferenceID);
        });
    }

    /**
     * Uses the auth string of the stored conference, so it has the same precondition as
     * getDocumentConvertState. The 1033 reply is forwarded raw.
     */
    @Override
    public void sendAccessLog(final String conferenceID, final String endPointId, final String action) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader upload = new HttpUploader(1033, conference.getParticipantManager().getAuthString(),
                        methodPost, baseUrl + accessLogPath, buildAccessLogBody(conferenceID, endPointId, action), self);
                upload.sendMessage();
            }
        });
    }

    /**
     * The caller supplies the credential explicitly, because registration can happen before any
     * conference exists. The 1031 reply is forwarded as the raw body.
     */
    @Override
    public void registerDevice(final String authString, final Device device) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader upload = new HttpUploader(1031, authString,
                        methodPost, baseUrl + deviceRegisterPath, buildRegisterDevicesBody(device), self);
                upload.sendMessage();
            }
        });
    }

    /**
     * Requests the user endpoint in login mode with an explicit auth string. The 1017 reply yields
     * LoginSyncTransactionData.
     */
    @Override
    public void syncLoginContacts(final String authString) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1017, authString, methodGet,
                        buildUserLoginUrl(true), "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * The id is hashed into the path by sha1Hex. The search key is appended without encoding, so
     * keys with spaces or & must be encoded by the caller.
     */
    @Override
    public void searchHistory(final String id, final String key) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1022, ServerConfig.CachedValue, methodGet,
                        buildHistorySearchUrl(id, key), "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Requests page current with countPerPage entries of the hashed user's history, reported under
     * 1021.
     */
    @Override
    public void listHistory(final String id, final int current, final int countPerPage) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1021, ServerConfig.CachedValue, methodGet,
                        buildHistoryListUrl(id, current, countPerPage), "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Requests the full contact list under code 1013.
     */
    @Override
    public void getContacts() {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1013, ServerConfig.CachedValue, methodGet,
                        baseUrl + "/contact", "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Requests the recent contacts under code 1014.
     */
    @Override
    public void getRecentContacts() {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1014, ServerConfig.CachedValue, methodGet,
                        baseUrl + "/contact/recent", "", self);
                http.sendMessage();
            }
        });
    }

    /**
     * Serializes the invitation with its own Gson instance instead of the shared one.
     */
    @Override
    public void sendInvitation(final InvitationRepo invitation) {
        getExecutor().execute(new Runnable() {
            public void run() {
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                HttpUploader http = new HttpUploader(1015, ServerConfig.CachedValue, methodPost,
                        baseUrl + "/invitation", gson.toJson(invitation), self);
                http.sendMessage();
            }
        });
    }

    /**
     * Posts a reset-password email request with an empty credential. The 1029 reply is forwarded
     * raw.
     */
    @Override
    public void sendEmail(final String emailAddress) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1029, "", methodPost,
                        baseUrl + sendEmailPath, buildSendEmailBody(emailAddress), self);
                http.sendMessage();
            }
        });
    }

    /**
     * Combined with the stream id to form the image target "/conference/<streamId>".
     */
    private static final String streamGroupPath = "/conference/";

    /**
     * PUTs the image-URL request for the device to the conference's stream path, using the
     * participant's auth string. The 1035 reply is forwarded raw.
     */
    @Override
    public void uploadImage(final String mqttDeviceId, final Conference conference) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1035, conference.getParticipantManager().getAuthString(), methodPut,
                        baseUrl + streamGroupPath + conference.getStreamId(), buildImageUploadBody(mqttDeviceId), self);
                http.sendMessage();
            }
        });
    }

    /**
     * Names the image from the current time and keeps the name and bytes on this object. It then
     * uploads the bytes to the media server's captured-image path for the stream, and onResponse
     * clears the bytes on a 1038 success.
     */
    @Override
    public void uploadScreenshot(final String mqttDeviceId, final byte[] data, final Conference conference) {
        getExecutor().execute(new Runnable() {
            public void run() {
                HttpUploader http = new HttpUploader(1038, conference.getParticipantManager().getAuthString(), methodPost,
                        "https://" + conference.getServerIpv4() + capturedImagePath + conference.getStreamId(), "", self);
                Date now = new Date();
                // The pattern gives 14 digits (year, month, day, hour, minute, second) in the
                // default time zone. Two screenshots taken within the same second get the same
                // name.
                String formattedDate = new SimpleDateFormat("yyyyMMddHHmmss").format(now);
                String fileName = "[RemoteMeeting] Screenshot-" + formattedDate + ".jpg";
                // The fields are written on the executor thread just before the upload starts.
                screenshotFileName = fileName;
                screenshotData = data;
                http.uploadBytes(fileName, data);
            }
        });
    }

    /**
     * Decodes a notification RCD in the standard envelope and applies it to the stored conference,
     * passing isLeaved through. Decode or apply errors are printed and swallowed, so the stored
     * conference is returned either way.
     */
    private Conference applyConferenceRcd(String notifyRCD, boolean isLeaved) {
        try {
            Type type = new TypeToken<WebResponseBase<ConferenceRCDRepo>>() {
            }.getType();
            WebResponseBase<ConferenceRCDRepo> base = gson.fromJson(notifyRCD, type);
            ConferenceRCDRepo receivedRCD = base.getReturnData();
            conference.applyConferenceRepo(receivedRCD, isLeaved);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return conference;
    }

    /**
     * Produces "<baseUrl>/conference/channels?customerID=…&language=…" by plain concatenation,
     * with no encoding of either value.
     */
    private String buildChannelListUrl(String customerNumber, String language) {

        String url = baseUrl + conferencePath + channelsPath + "?customerID=" + customerNumber + "&language=" + language;

        return url;
    }

    /**
     * Produces "<baseUrl>/conference/info?conferenceID=<id>".
     */
    private String buildConferenceInfoUrl(String mediaSessionID) {

        StringBuffer buffer = new StringBuffer(baseUrl + conferencePath + "/info" + "?");
        buffer.append("conferenceID=");
        buffer.append(mediaSessionID);

        return buffer.toString();
    }


    /**
     * Builds the per-conference URL from the stored conference's participant data. Anonymous
     * participants are sent as userType "anonymous" and also get a displayName parameter.
     */
    private String buildConferenceUrl(String mediaSessionID) {

        StringBuffer buffer = new StringBuffer(baseUrl + conferencePath + "/" + mediaSessionID);
        buffer.append("?");
        buffer.append("userType=");
        buffer.append(conference.getParticipantManager().isAnonymous() ? "anonymous" : conference.getParticipantManager().getUserType());
        buffer.append("&");
        buffer.append("deviceType=");
        buffer.append(ServerConfig.AndroidDevice2);
        buffer.append("&");
        buffer.append("userID=");
        buffer.append(conference.getParticipantManager().getUserId());
        buffer.append("&");
        buffer.append("controlProtocol=");
        buffer.append("RCCP");
        buffer.append("&");
        buffer.append("controlProtocolVersion=");
        buffer.append("1");
        buffer.append("&");
        buffer.append("language=");
        buffer.append(conference.getParticipantManager().getLanguage());
        // The display name goes through URLEncoder form encoding, so "Ann Lee" becomes "Ann+Lee".
        // On an encoding exception it falls back to the unencoded name.
        if (conference.getParticipantManager().isAnonymous() == true) {
            try {
                buffer.append("&");
                buffer.append("displayName=");
                buffer.append(URLEncoder.encode(conference.getParticipantManager().getDisplayName(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                buffer.append("&");
                buffer.append("displayName=");
                buffer.append(conference.getParticipantManager().getDisplayName());
            }
        }

        return buffer.toString();
    }

    /**
     * true gives mode=login and false gives mode=logout. The shown caller, syncLoginContacts,
     * always passes true.
     */
    private String buildUserLoginUrl(boolean mode) {
        StringBuffer buffer = new StringBuffer(baseUrl + userPath + "?");
        buffer.append("mode=");
        buffer.append(mode ? loginMode : logoutMode);
        buffer.append("&");
        buffer.append("protocolVersion=");
        buffer.append("1");
        buffer.append("&");
        buffer.append("language=");
        buffer.append(Locale.getDefault().getLanguage());
        return buffer.toString();
    }

    /**
     * Produces "<baseUrl>/conference/sttlog?conferenceID=…&seq=<n>&pageSize=25".
     */
    private String buildSttLogBySeqUrl(String mediaSessionID, int sequence) {
        StringBuffer buffer = new StringBuffer(baseUrl + sttLogPath + "?");
        buffer.append("conferenceID=");
        buffer.append(mediaSessionID);
        buffer.append("&");
        buffer.append("seq=");
        buffer.append(sequence);
        buffer.append("&");
        buffer.append("pageSize=");
        buffer.append(25);

        return buffer.toString();
    }

    /**
     * Same as the sequence form but with timestamp=<unixTime>. The value is appended exactly as
     * the caller passed it.
     */
    private String buildSttLogByTimeUrl(String mediaSessionID, long unixTime) {
        StringBuffer buffer = new StringBuffer(baseUrl + sttLogPath + "?");
        buffer.append("conferenceID=");
        buffer.append(mediaSessionID);
        buffer.append("&");
        buffer.append("timestamp=");
        buffer.append(unixTime);
        buffer.append("&");
        buffer.append("pageSize=");
        buffer.append(25);

        return buffer.toString();
    }

    /**
     * Produces "<baseUrl>/conference/info?channelNumber=<n>".
     */
    private String buildConferenceInfoByChannelUrl(int channel) {
        StringBuffer buffer = new StringBuffer(baseUrl + conferencePath + "/info" + "?");
        buffer.append("channelNumber=");
        buffer.append(channel);
        return buffer.toString();
    }

    /**
     * Produces "<baseUrl>/conference/info?accessCode=<res>". The access code is not encoded.
     */
    private String buildConferenceInfoByAccessCodeUrl(String res) {
        StringBuffer buffer = new StringBuffer(baseUrl + conferencePath + "/info?");
        buffer.append(accessCodeKey).append("=").append(res);
        return buffer.toString();
    }

    /**
     * The user segment is the SHA-1 hex of the device id, so the raw id never appears in the URL.
     * Example: page 2 with 20 per page ends in "/history?method=list&page=2&countPerPage=20".
     */
    private String buildHistoryListUrl(String MqttDeviceID, int page, int countPerPage) {
        StringBuffer buffer = new StringBuffer(baseUrl + userPath + sha1Hex(MqttDeviceID) + "/history?");
        buffer.append("method=");
        buffer.append("list");
        buffer.append("&");
        buffer.append("page=");
        buffer.append(page);
        buffer.append("&");
        buffer.append("countPerPage=");
        buffer.append(countPerPage);

        return buffer.toString();
    }

    /**
     * Uses the same hashed path as the list URL, with method=search and the raw key.
     */
    private String buildHistorySearchUrl(String MqttDeviceID, String key) {
        StringBuffer buffer = new StringBuffer(baseUrl + userPath + sha1Hex(MqttDeviceID) + "/history?");
        buffer.append("method=");
        buffer.append(searchMethod);
        buffer.append("&");
        buffer.append("key=");
        buffer.append(key);

        return buffer.toString();
    }

    /**
     * The start day is formatted as yyyyMMdd. The default time zone's ID (for example
     * "Europe/Paris") is sent so the server can interpret the day boundaries.
     */
    private String buildReservationListUrl(Calendar targetDate, int countPerPage, String scrollType) {
        String url = baseUrl + "/" + "reservation"
                + "?startDate=" + AppUtils.formatDate(targetDate, "yyyyMMdd")
                + "&scrollType=" + scrollType + "&count=" + countPerPage + "&timezone=" + TimeZone.getDefault().getID();
        return url;
    }

    /**
     * Bounded variant: both days are formatted as yyyyMMdd, with no count or scroll parameters.
     */
    private String buildReservationRangeUrl(Calendar startDate, Calendar endDate) {
        String url = baseUrl + "/" + "reservation"
                + "?startDate=" + AppUtils.formatDate(startDate, "yyyyMMdd")
                + "&endDate=" + AppUtils.formatDate(endDate, "yyyyMMdd") + "&timezone=" + TimeZone.getDefault().getID();
        return url;
    }

    /**
     * Targets the stored conference's media server over https, with the upload directory and file
     * id as query values.
     */
    private String buildDocumentProgressUrl(String key, String id) {
        StringBuffer buffer = new StringBuffer("https://" + conference.getServerIpv4() + documentProgressPath);
        buffer.append("?");
        buffer.append("uploadDir=");
        buffer.append(key);
        buffer.append("&");
        buffer.append("fileId=");
        buffer.append(id);
        return buffer.toString();
    }

    /**
     * Wraps the single device id in a one-element list, then in ImageUploadData, then in
     * ImageUploadRCDRequest, and serializes the result with the shared Gson.
     */
    private String buildImageUploadBody(String deviceId) {
        ArrayList<ImageUrlReqData> dataList = new ArrayList<ImageUrlReqData>();
        dataList.add(new ImageUrlReqData(deviceId));

        ImageUploadData data = new ImageUploadData(dataList);

        ImageUploadRCDRequest request = new ImageUploadRCDRequest(data);

        return toJsonBody(request);
    }

    /**
     * Produces {"device":{"deviceID":…}}. Any JSONException leaves the JSON as built so far.
     */
    private String buildDeviceBody(String deviceId) {
        JSONObject device = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            device.put("deviceID", deviceId);

            json.put("device", device);
        } catch (JSONException e) {

        }
        return json.toString();
    }

    /**
     * Produces {"documentFileID":…,"conferenceID":…}. An exception is printed and the partial JSON
     * is still returned.
     */
    private String buildDeleteDocumentBody(UploadTask task, String conferenceId) {
        JSONObject json = new JSONObject();
        try {
            json.put("documentFileID", task.getFileId());
            json.put("conferenceID", conferenceId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Produces a flat object with the conferenceID, endpointID and action keys.
     */
    private String buildAccessLogBody(String cId, String conedpintId, String action) {
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            json.put("conferenceID", cId);
            json.put("endpointID", conedpintId);
            json.put("action", action);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Wraps the device in RegisterDevices and serializes it with the shared Gson.
     */
    private String buildRegisterDevicesBody(Device device) {
        RegisterDevices reg = new RegisterDevices(device);
        return toJsonBody(reg);
    }

    /**
     * Produces {"emailSendRequest":{"templateName":"resetPassword","emailAddress":…}}.
     */
    private String buildSendEmailBody(String emailAddress) {
        JSONObject request = new JSONObject();
        JSONObject json = new JSONObject();
        try {
            request.put("templateName", "resetPassword");
            request.put("emailAddress", emailAddress);
            json.put("emailSendRequest", request);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Produces a flat {"conferenceID":…,"action":…} object.
     */
    private String buildConferenceActionBody(String cId, String action) {
        JSONObject json = new JSONObject();
        try {
            json.put("conferenceID", cId);
            json.put("action", action);
        } catch (JSONException e) {
        }
        return json.toString();
    }

    /**
     * Returns false for a null header. When called from onResponse, the return code is already
     * known to be non-null, so equals() cannot throw there.
     */
    private boolean isUnderConstruction(WebResponseHeader serviceType) {
        if (serviceType == null)
            return false;

        Logger.debug("DevTrace-UnderCons", "WebServiceManager checkUnderConstruction return code : " + serviceType.getReturnCode());

        return serviceType.getReturnCode().equals(underConstructionCode);
    }

    /**
     * Serializes with the shared Gson, whose settings come from GsonFactory, unlike the
     * non-escaping instance in sendInvitation.
     */
    private String toJsonBody(Object object) {
        return gson.toJson(object);
    }

    /**
     * Runs on the executor through fetchGlobalOption and passes null in the credential slot.
     */
    private void requestGlobalOption() {
        HttpUploader httpUploader = new HttpUploader(1054, null, methodGet, baseUrl + "/globalOption", "", self);
        httpUploader.sendMessage();
    }

    /**
     * Posts the delete body to baseUrl plus documentDeletePath (not to the media server) with the
     * cached credential. The 1052 reply is forwarded raw.
     */
    private void requestDeleteDocument(UploadTask task, String conferenceID) {
        HttpUploader http = new HttpUploader(1052, ServerConfig.CachedValue, methodPost,
                baseUrl + documentDeletePath, buildDeleteDocumentBody(task, conferenceID), self);
        http.sendMessage();
    }

    /**
     * Hashes the UTF-8 bytes with SHA-1 and renders the 20-byte digest as 40 lowercase hex
     * characters.
     */
    private static String sha1Hex(String input) {
        try {
            MessageDigest sha1 = MessageDigest.getInstance("SHA-1");

            byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
            sha1.update(bytes);

            byte[] digest = sha1.digest();

            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x keeps leading zeros, so 0x0a becomes "0a". A negative byte such as -1 is
                // formatted as "ff", not as a sign-extended int.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Wraps any failure, including a NullPointerException from a null input, in an
            // unchecked exception, so a null id aborts the URL build.
            throw new RuntimeException(e);
        }
    }
}
