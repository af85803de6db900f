/*
 * Holds the app's shared constants (preference keys, intent actions and extras, status strings,
 * numeric codes, MIME types and permission sets) together with a small amount of mutable static
 * state: the API host, web host and protocol used to build server URLs. The three host fields
 * start from built-in defaults. loadServerSettings replaces them with values from the app's
 * SharedPreferences, and setServer and setSubServer write new values there. The URL getters build
 * on getApiBaseUrl or getDomainBaseUrl, which prefix the protocol when the host has no scheme, so
 * loadServerSettings must run first for stored hosts to take effect. loadAppVersion fills
 * AppVersionName and AppUserAgent, which stay null until it runs.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import java.util.Arrays;
import java.util.List;

public class ServerConfig {
    // region Preference Constants
    public static final String DefaultPassword = "111111";
    /**
     * Preference 이름
     */
    public static String PreferenceName = "RMSetting";
    public static String PrefUseSslKey = "PREFERENCE_USE_SSL";
    /**
     * Private keys for the three host settings. loadServerSettings reads all three. setServer
     * writes the API key and setSubServer writes the domain key, and no method in this class
     * writes the protocol key.
     */
    private static final String PrefConferenceServerApi = "PREF_CONFERENCE_SERVER_API";
    private static final String PrefConferenceServerDomain = "PREF_CONFERENCE_SERVER_DOMAIN";
    private static final String PrefConferenceServerProtocol = "PREF_CONFERENCE_SERVER_PROTOCOL";
    public static final String PrefAppVersion = "PREF_APP_VERSION";
    public static final String PrefAccessCode = "PREF_ACCESS_CODE";
    public static final String PrefUserId = "PREF_USER_ID";
    public static final String PrefUserPassword = "PREF_USER_PASSWORD";
    public static final String PrefUserNickname = "PREF_USER_NICKNAME";
    public static final String PrefSettingNetwork = "PREF_SETTING_NETWORK";
    public static final String PrefConferenceCopyPasswordTooltipShown = "PREF_CONFERENCE_COPY_PASSWORD_TOOLTIP_SHOWN";
    public static final String PrefConferenceFullScreenGuideShown = "PREF_CONFEREMNCE_FULL_SCREEN_GUIDE_SHOWN";
    public static final String PrefUserLanguage = "PREF_USER_LANGUAGE";
    public static final String PrefUserTermsContent = "PREF_USER_TERMS_CONTENT";
    public static final String PropertyDeviceId = "PROPERTY_DEVICE_ID";

    // Enterprise 관련 Preference
    public static final String PrefEnterpriseField1 = "PREF_ENTERPRISE_FIELD1";
    public static final String PrefEnterpriseField2 = "PREF_ENTERPRISE_FIELD2";
    public static final String PrefEnterpriseId = "PREF_ENTERPRISE_ID";
    public static final String PrefEnterpriseUserId = "PREF_ENTERPRISE_USER_ID";
    public static final String PrefEnterpriseUserPassword = "PREF_ENTERPRISE_USER_PASSWORD";
    public static final String PrefEnterpriseCustomerId = "PREF_ENTERPRISE_CUSTOMER_ID";
    public static final String PrefEnterpriseUserImage = "PREF_ENTERPRISE_USER_IMAGE";
    public static final String PrefEnterpriseUserEmail = "PREF_ENTERPRISE_USER_EMAIL";
    public static final String PrefEnterpriseUserName = "PREF_ENTERPRISE_USER_NAME";
    public static final String PrefEnterpriseIsAdmin = "PREF_ENTERPRISE_ISADMIN";
    public static final String PrefEnterpriseAutologin = "PREF_ENTERPRISE_AUTOLOGIN";
    public static final String PrefEnterpriseAuthorization = "PREF_ENTERPRISE_AUTHORIZATION";
    public static final String PrefEnterpriseUpdateUrl = "PREF_ENTERPRISE_UPDATE_URL";
    public static final String PrefEnterpriseHasMinorUpdate = "PREF_ENTERPRISE_HAS_MINOR_UPDATE";
    public static final String PrefEnterpriseFavoriteContact = "PREF_ENTERPRISE_FAVORITE_CONTACT";
    public static final String PrefEnterpriseRecentContact = "PREF_ENTERPRISE_RECENT_CONTACT";
    public static final String PrefEnterpriseUserSigninStatus = "PREF_ENTERPRISE_USER_SIGNIN_STATUS";
    public static final String PrefEnterpriseCustomerIdUpper = "PREF_ENTERPRISE_CUSTOMERID";
    public static final String PrefEnterpriseChannelDomain = "PREF_ENTERPRISE_CHANNEL_DOMAIN";
    public static final String PrefEnterpriseChannelPort = "PREF_ENTERPRISE_CHANNEL_PORT";
    public static final String PrefEnterpriseChannelEndpointId = "PREF_ENTERPRISE_CHANNEL_ENDPOINT_ID";

    // 설정 값
    public static final String PrefSettingMic = "PREF_SETTING_MIC";
    public static final String PrefSettingCamera = "PREF_SETTING_CAMERA";
    public static final String PrefSettingCameraSwitch = "PREF_SETTING_CAMERA_SWITCH";
    public static final String PrefSettingNoiseCanceler = "PREF_SETTING_NOISE_CANCELER";
    public static final String PrefSettingUseCamera = "PREF_SETTING_USE_CAMERA";
    public static final String PrefSettingUseMic = "PREF_SETTING_USE_MIC";
    public static final String PrefVideoQualityHd = "PREFERENSE_VIDEO_QUALITY_HD";
    public static final String PrefLiveMeetingBannerVisible = "PREF_LIVE_MEETING_BANNER_VISIBLE";

    // Intent action 상수
    public static final String AccessCodeAction = "com.raltetix.remotemeeting.ACCESSCODE";
    public static final String ChannelListAction = "com.raltetix.remotemeeting.CHANNELLIST";
    public static final String ConferenceIntentAction = "com.raltetix.remotemeeting.CONFERENCE";

    // Intent Extra 키 상수
    public static final String ExtraEnterPush = "EXTRA_ENTER_PUSH";
    public static final String ExtraEnterPushForResult = "EXTRA_ENTER_PUSH_FOR_RESULT";
    public static final String ExtraEnterPushAccessCode = "EXTRA_ENTER_PUSH_ACCESSCODE";
    public static final String ExtraEnterUrl = "EXTRA_ENTER_URL";
    public static final String ExtraEnterUrlAccessCode = "EXTRA_ENTER_URL_ACCESSCODE";
    public static final String ExtraEnterUrlReservation = "EXTRA_ENTER_URL_RESERVATION";
    public static final String EnterNetworkSetting = "ENTER_NETWORK_SETTING";
    public static final String ExtraAuthString = "EXTRA_AUTH_STRING";
    public static final String ExtraCpnferenceNotificationChannelId = "EXTRA_CPNFERENCE_NOTIFICATION_CHANNEL_ID";
    public static final String ExtraInviteNotificationChannelId = "EXTRA_INVITE_NOTIFICATION_CHANNEL_ID";
    /**
     * Holds the same text as ExtraInviteNotificationChannelId, so an extra put under either
     * constant is read back by the other.
     */
    public static final String ExtraInviteNotificationChannelIdAlt = "EXTRA_INVITE_NOTIFICATION_CHANNEL_ID";
    public static final String ExtraPnsUsername = "EXTRA_PNS_USERNAME";
    public static final String ExtraPnsPassword = "EXTRA_PNS_PASSWORD";
    public static final String ExtraPnsExpireTimestamp = "EXTRA_PNS_EXPIRE_TIMESTAMP";
    public static final String ExtraEmail = "EXTRA_EMAIL";
    public static final String ExtraDisplayName = "EXTRA_DISPLAY_NAME";
    public static final String ExtraConferencePassword = "EXTRA_CONFERENCE_PASSWORD";
    public static final String ExtraCheckPasswordResult = "EXTRA_CHECK_PASSWORD_RESULT";
    public static final String ExtraTfaInviteExternalEventManager = "EXTRA_TFA_INVITE_EXTERNAL_EVENT_MANAGER";
    public static final String ExtraConferenceFailWithErrorString = "EXTRA_CONFERENCE_FAIL_WITH_ERROR_STRING";
    public static final String ExtraCreateJoin = "EXTRA_CREATE_JOIN";
    public static final String ExtraServerAddressDomain = "EXTRA_SERVER_ADDRESS_DOMAIN";
    public static final String ExtraServerAddressApi = "EXTRA_SERVER_ADDRESS_API";
    public static final String ExtraServerAddressProtocol = "EXTRA_SERVER_ADDRESS_PROTOCOL";
    public static final String ExtraMacAddress = "EXTRA_MAC_ADDRESS";
    public static final String ExtraVideoQualityHd = "EXTRA_VIDEO_QUALITY_HD";
    public static final String ExtraUserId = "EXTRA_USER_ID";
    public static final String ExtraImageUrl = "EXTRA_IMAGE_URL";
    /**
     * Same key text as ExtraEmail; both name one and the same intent extra.
     */
    public static final String ExtraEmailAlt = "EXTRA_EMAIL";
    public static final String ExtraCustomerId = "EXTRA_CUSTOMER_ID";
    public static final String ExtraSeminarStartId = "EXTRA_SEMINAR_START_ID";
    public static final String ExtraThemeImageUrl = "EXTRA_THEME_IMAGE_URL";
    public static final String ExtraThemeUrl = "EXTRA_THEME_URL";
    public static final String ExtraChannelServerDomain = "EXTRA_CHANNEL_SERVER_DOMAIN";
    public static final String ExtraChannelServerPort = "EXTRA_CHANNEL_SERVER_PORT";
    public static final String ExtraUseSsl = "EXTRA_USE_SSL";
    public static final String ExtraChannelNumber = "EXTRA_CHANNEL_NUMBER";
    public static final String ExtraChannelEndpointId = "EXTRA_CHANNEL_ENDPOINT_ID";

    // 채널 Extra
    public static final String ExtraChannelConnectTypeAnonymousLiveMeeting = "EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_LIVE_MEETING";
    public static final String ExtraChannelConnectTypeAnonymousReservation = "EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_RESERVATION";
    public static final String ExtraChannelConnectTypeAnonymousAccessCode = "EXTRA_CHANNEL_CONNECT_TYPE_ANONYMOUS_ACCESS_CODE";
    public static final String ExtraChannelConnectTypeUserLiveMeeting = "EXTRA_CHANNEL_CONNECT_TYPE_USER_LIVE_MEETING";
    public static final String ExtraChannelConnectTypeDemoCreate = "EXTRA_CHANNEL_CONNECT_TYPE_DEMO_CREATE";
    public static final String ExtraChannelConnectTypeApiCreate = "EXTRA_CHANNEL_CONNECT_TYPE_API_CREATE";
    public static final String ExtraChannelConnectTypeApiJoinConferenceId = "EXTRA_CHANNEL_CONNECT_TYPE_API_JOIN_CONFERENCE_ID";

    // RM 액션
    public static final String RmActionFinishConference = "RM_ACTION_FINISH_CONFERENCE";
    public static final String ReceivePushJoinMessage = "RECEIVE_PUSH_JOIN_MESSAGE";

    public static final String ExtraConnectType = "EXTRA_CONNECT_TYPE";
    public static final String ExtraCurrentRoomNumber = "EXTRA_CURRENT_ROOM_NUMBER";
    public static final String ExtraApplicationTerms = "EXTRA_APPLICATION_TERMS";
    public static final String ExtraUseConferenceCamera = "EXTRA_USE_CONFERENCE_CAMERA";
    public static final String ExtraUseConferenceMic = "EXTRA_USE_CONFERENCE_MIC";
    public static final String ExtraSupportCamera = "EXTRA_SUPPORT_CAMERA";
    public static final String ExtraUpdateFirmware = "EXTRA_UPDATE_FIRMWARE";
    public static final String ExtraUpdateConference = "EXTRA_UPDATE_CONFERENCE";
    public static final String ExtraUpdateRemotecall = "EXTRA_UPDATE_REMOTECALL";
    public static final String ExtraUpdateLauncher = "EXTRA_UPDATE_LAUNCHER";
    public static final String ExtraUpdateForced = "EXTRA_UPDATE_FORCED";
    public static final String ExtraReqCodeCurrentType = "EXTRA_REQ_CODE_CURRENT_TYPE";
    public static final String ExtraReqCodeCurrentBundle = "EXTRA_REQ_CODE_CURRENT_BUNDLE";
    public static final String ExtraReqCodeSettingReconnect = "EXTRA_REQ_CODE_SETTING_RECONNECT";
    public static final String ExtraResultErrorMessage = "EXTRA_RESULT_ERROR_MESSAGE";
    public static final String ExtraResultErrorCode = "EXTRA_RESULT_ERROR_CODE";

    // 패키지 이름
    public static String LauncherPackage = "com.raltetix.remotemeeting.rlauncher";
    public static String ColaboxPackage = "com.raltetix.rs.activity.colabox";
    public static String ApplicationPackage = "com.raltetix.remotemeeting.application";
    public static String UpdatePackage = "com.raltetix.remotemeeting.update";
    public static final String BoxStationName = "ColaBoxStation";

    /**
     * These three values equal Integer.MIN_VALUE + 1, + 2 and + 3.
     */
    public static final int MinIntBase1 = -2147483647;
    public static final int MinIntBase2 = -2147483646;
    public static final int MinIntBase3 = -2147483645;
    public static final int ErrorCode10001 = 10001;
    public static final int ErrorCode10002 = 10002;
    public static final int ErrorCode10003 = 10003;
    public static final int ErrorCode40100 = 40100;
    public static final int ErrorCode40901 = 40901;
    public static final int ErrorCode40902 = 40902;
    public static final int ErrorCode40999 = 40999;
    public static final int ErrorCode40114 = 40114;
    public static final int ErrorCode40112 = 40112;
    public static final int ErrorCode40124 = 40124;
    public static final int ErrorCode40402 = 40402;
    public static final int ErrorCode40832 = 40832;
    public static final int ErrorCode40405 = 40405;
    public static final int ErrorCode40706 = 40706;
    public static final int ErrorCode40707 = 40707;
    public static final int ErrorCode40708 = 40708;
    public static final int ErrorCode40119 = 40119;
    public static final int ErrorCode40110 = 40110;
    public static final int ErrorCode40111 = 40111;
    public static final int ErrorCode40121 = 40121;
    public static final int ErrorCode40995 = 40995;
    public static final int ErrorCode40701 = 40701;
    public static final int ErrorCode40993 = 40993;
    public static final int ErrorCode40242 = 40242;
    public static final int ErrorCode40994 = 40994;
    public static final int ErrorCode40132 = 40132;
    public static final int ErrorCode40715 = 40715;
    public static final int ErrorCode40735 = 40735;
    public static final int ErrorCode40426 = 40426;
    public static final int ErrorCode40230 = 40230;
    public static final int ErrorCode61001 = 61001;
    /**
     * Kept as a String, unlike the int error codes above, so it can only be compared with textual
     * codes.
     */
    public static final String Code40803 = "40803";
    /**
     * The condition null == null is always true, so this constant holds the pattern itself, which
     * is the same text as FileNameRegex. The pattern matches one or more characters, none of which
     * is : ? * < > " / | & % + ; ' or a backslash, up to the end of the input. With String.matches
     * the whole string must pass. With Matcher.find, only a qualifying tail is required, because
     * there is no ^ anchor.
     */
    public static final String STRING_LIMIT_REGEX = null == null ? "[^\\:?*<>\"/|&%+;'\\\\]+$" : null;
    public static final String DisplayNameKey = "DISPLAY_NAME";
    public static final String AccessCodeKey = "ACCESS_CODE";
    public static final String StartingModeKey = "startingMode";
    public static final String MailtoScheme = "mailto:";
    public static final String HttpMethodKey = "HTTP_METHOD";
    public static final boolean FlagFalse = false;
    public static final int ApiCode220 = 220;
    public static final int ApiCode221 = 221;
    public static final int ApiCode223 = 223;
    public static final int ApiCode224 = 224;
    /**
     * Same value as ApiCode224, so either name matches a 224 status.
     */
    public static final int StatusCode224 = 224;
    public static final int ApiCode225 = 225;
    public static final int ApiCode226 = 226;
    public static final int ApiCode232 = 232;
    public static final int ApiCode400 = 400;
    public static final int ApiCode401 = 401;
    public static final int ApiCode402 = 402;
    public static final int ApiCode403 = 403;
    public static final int Code405 = 405;
    public static final int ApiCode406 = 406;
    public static final int ApiCode408 = 408;
    public static final int ApiCode409 = 409;
    public static final int ApiCode410 = 410;
    public static final int ApiCode412 = 412;
    public static final int ApiCode416 = 416;
    public static final int ApiCode426 = 426;
    public static final int ApiCode602 = 602;
    public static final int ApiCode603 = 603;
    public static final int ApiCode604 = 604;
    public static final int ApiCode605 = 605;
    public static final int ApiCode708 = 708;
    public static final int Code32771 = 32771;
    public static final String ActivatedStatus = "activated";
    public static final String LoginedStatus = "LOGINED";
    public static final String LeavedStatus = "leaved";
    public static final String ReadyStatus = "ready";
    public static final String JoinedStatus = "joined";
    public static final String BlockedStatus = "blocked";
    public static final String FreePeriodExpiredStatus = "freePeriodExpired";
    public static final String ExpiredStatus = "expired";
    public static final String FreeStatus = "free";
    public static final String Guest = "Guest";
    public static final String AnonymousUser = "anonymous";
    public static String AdminRole = "admin";
    public static final String OnState = "ON";
    public static final String OffState = "OFF";
    public static final String ConferenceIdKey = "CONFERENCE_ID";

    public static final String PnsType = "pns";
    public static final String AmsType = "AMS";
    public static final String P2pType = "P2P";
    public static final String MediaType = "media";
    public static final String OctetStreamMimeType = "application/octet-stream";
    public static final String ScreenCaptureName = "screenCapture";
    public static final String WhiteBoardName = "white-board";
    public static final String ScreenshotTitle = "[VideoConf] Screenshot";

    public static final int Limit10 = 10;
    public static final int Limit50 = 50;
    public static final int Limit500 = 500;
    public static final int Limit1200 = 1200;
    public static final int Limit1500 = 1500;
    public static final int Limit10000 = 10000;
    public static final String RoomNumberKey = "ROOM_NUMBER";
    public static final String RoomTitleKey = "ROOM_TITLE";
    /**
     * Same key text as RoomNumberKey, and the next line repeats RoomTitleKey, so bundle entries
     * written under either name collide.
     */
    public static final String RoomNumberKeyAlt = "ROOM_NUMBER";
    public static final String RoomTitleKeyAlt = "ROOM_TITLE";
    public static final String KnockImagePathKey = "KNOCK_IMAGE_PATH";

    // region Ultility Constants

    /**
     * 서버 Api 도메인
     */
    private static String ApiDomain = "api.videoconf.example";

    /**
     * 서버 도메인
     */
    private static String WebDomain = "www.videoconf.example";

    /**
     * 서버 프로토콜
     */
    private static String ApiProtocol = "https";


    public static String getApiBaseUrl() {
        String server = getServerApi();
        if (!ServerConfig.getServerApi().contains("http")) {
            server = ServerConfig.getServerProtocol() + "://" + server;
        }

        return server;
    }

    public static String getDomainBaseUrl() {
        String domain = getServerDomain();
        if (!ServerConfig.getServerDomain().contains("http")) {
            domain = ServerConfig.getServerProtocol() + "://" + domain;
        }

        return domain;
    }

    /**
     * The license, document-viewer and editor pages hang off the web domain, while the speed-check
     * endpoints below use the API host.
     */
    public static String getLicenseUrl() {
        return getDomainBaseUrl() + "/public/service/webview/license/android.txt";
    }

    public static String getSpeedCheckFileUrl() {
        return getApiBaseUrl() + "/speedcheck?fileName=2M.iso";
    }

    public static String getSpeedCheckUrl() {
        return getApiBaseUrl() + "/speedcheck";
    }

    public static String getDocumentViewerUrl() {
        return getDomainBaseUrl() + "/public/service/webview/document-viewer.html";
    }

    public static String getEditorUrl() {
        return getDomainBaseUrl() + "/public/service/webview/editor.html";
    }

    /**
     * 전달받은 url이 유효한 url이 아닌 경우, 서버 domain을 path 앞에 붙여서 리턴<br/>
     * url이 null이면 빈 문자열을 리턴
     *
     * @param url 리턴할 url 중 path
     * @return 완성된 형태의 url in string format
     */
    @NonNull
    public static String resolveUrl(String url) {
        // A null input short-circuits to an empty string, so callers never receive null (the
        // method is marked @NonNull).
        if (url == null) {
            return "";
        }

        if (URLUtil.isValidUrl(url)) {
            return url;
        } else {
            return getDomainBaseUrl() + url;
        }
    }

    /**
     * 디바이스 타입
     */
    public static String AndroidDevice2 = "android";

    /**
     * 디바이스가 Box인지 확인하는 함수
     *
     * @return 디바이스 타입이 box인지 확인하는 boolean 값
     */
    public static boolean isBoxDevice() {
        // Compares the public, non-final AndroidDevice2 field with BoxType. The result therefore
        // follows whatever AndroidDevice2 holds when this is called.
        return AndroidDevice2.equals(BoxType);
    }

    /**
     * 디바이스가 Android인지 확인하는 함수
     *
     * @return 디바이스 타입이 android인지 확인하는 boolean 값
     */
    public static boolean isAndroidDevice() {
        // Compares AndroidDevice2 with the AndroidType constant. Since AndroidDevice2 can be
        // reassigned, the answer reflects its current value, not only its initial "android".
        return AndroidDevice2.equals(AndroidType);
    }

    public static void initSettings(Context context) {
    }

    /**
     * Hosts in use: the defaults above unless the app's preferences (the "RM_PREF" file of
     * PreferenceStoreImpl) hold PREF_CONFERENCE_SERVER_API, _DOMAIN or _PROTOCOL.
     */
    private static String serverApi = ApiDomain;
    /**
     * Initialised from the defaults when the class loads, so the URL getters work even before
     * loadServerSettings. After that call they reflect the stored values.
     */
    private static String serverDomain = WebDomain;
    private static String serverProtocol = ApiProtocol;

    /**
     * Returns the bare host as stored, normally without a scheme. Use getApiBaseUrl when a full
     * URL is needed.
     */
    public static String getServerApi() {
        return serverApi;
    }

    public static String getServerDomain() {
        return serverDomain;
    }

    public static String getServerProtocol() {
        return serverProtocol;
    }

    /** The web host, where room links and pages live. */
    public static String getServerUrl() {
        return getDomainBaseUrl();
    }

    /**
     * Delegates to resolveUrl, so null becomes an empty string and a full URL is returned
     * unchanged.
     */
    public static String getDomainAttachedURL(String url) {
        return resolveUrl(url);
    }

    /**
     * Opens the preference file named by PreferenceStoreImpl, not the PreferenceName field of this
     * class. MODE_PRIVATE keeps the file readable only by this app.
     */
    private static SharedPreferences serverPreferences(Context context) {
        return context.getSharedPreferences(PreferenceStoreImpl.Companion.getPreferenceName(), Context.MODE_PRIVATE);
    }

    /** Reads the stored server setting; an empty or missing value keeps the default. */
    public static void loadServerSettings(Context context) {
        SharedPreferences prefs = serverPreferences(context);
        // The empty default makes a missing key and a stored empty string behave alike: both fall
        // back to the built-in host. Calling this again after setServer picks up the newly stored
        // API host.
        serverApi = valueOrDefault(prefs.getString(PrefConferenceServerApi, ""), ApiDomain);
        serverDomain = valueOrDefault(prefs.getString(PrefConferenceServerDomain, ""), WebDomain);
        serverProtocol = valueOrDefault(prefs.getString(PrefConferenceServerProtocol, ""), ApiProtocol);
    }

    /**
     * Checks for null as well as empty, because setSubServer passes its argument here directly and
     * it may be null.
     */
    private static String valueOrDefault(String value, String defaultValue) {
        return value == null || value.isEmpty() ? defaultValue : value;
    }

    /** Stores the API host chosen in the hidden server popup; it is used from the next load. */
    public static void setServer(Context context, String server) {
        // commit writes synchronously before returning, but serverApi itself is not touched. In
        // SharedPreferences, putString with a null value removes the key, so the default returns
        // on the next load.
        serverPreferences(context).edit().putString(PrefConferenceServerApi, server).commit();
    }

    /** Stores the web host chosen in the hidden server popup. */
    public static void setSubServer(Context context, String server) {
        serverPreferences(context).edit().putString(PrefConferenceServerDomain, server).commit();
        // Unlike setServer, this also updates serverDomain at once, so the web URLs change
        // immediately. A null or empty argument leaves the in-memory domain at WebDomain.
        serverDomain = valueOrDefault(server, WebDomain);
    }

    /** Sets AppVersionName (versionName.versionCode) and AppUserAgent from the package. */
    public static void loadAppVersion(Context context) {
        try {
            // Flag 0 asks for basic package info only, which is enough for versionName and
            // versionCode.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            AppVersionName = info.versionName + "." + info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version is set to empty rather than left null, so
            // the agent below becomes "android/".
            AppVersionName = "";
        }
        AppUserAgent = AndroidDevice2 + "/" + AppVersionName;
    }

    /** The update notice has its own images for tablets and for landscape. */
    public static final boolean SUPPORT_UPDATE_USE_TABLET_IMAGE = true;
    public static final boolean SUPPORT_UPDATE_USE_HORIZON_IMAGE = true;

    /** Request code of the legacy login sync (GET user?mode=login), see WebServiceManager. */
    public static final int LOGIN_SYNC_REQUEST = 1017;

    /** Steps of a conference connection, in order. */
    public enum ConnectionStep { INIT, ConnectMQTT, RequestMediaCreate, ConnectAMS, ConnectDone }

    /**
     * Connection and conference failures. The code is shown to the user behind ProtocolCodeSix
     * ("6" + code) and is sent in the CDR.
     */
    public enum ErrorType {
        /**
         * Codes run from 1 to 16 in declaration order, and each constant has a distinct code.
         */
        MQTTConnectionTimeout(1),
        DisconnectMQTT(2),
        DisconnectAMS(3),
        URLConnectionFail(4),
        AMS_ERROR1(5),
        AMS_ERROR2(6),
        AMS_ERROR3(7),
        AMSReconnectFail(8),
        AMS_MediaRequestFail(9),
        AMS_ICE_ConnectionTimeout(10),
        InviteFail(11),
        DocumentLoadFail(12),
        AMS_ENDPOINT_REMOVE(13),
        AMS_MEDIA_REQUEST_CONNECTION_TIME_OUT(14),
        AMS_MAX_EXCEEDED(15),
        OutOfConference(16);

        /**
         * The bare code, without the ProtocolCodeSix prefix; getErrorCode returns it unchanged.
         */
        private final int errorCode;

        ErrorType(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        /**
         * Concatenates the prefix text and the code, then parses the result. For example,
         * MQTTConnectionTimeout (1) gives "61", which becomes 61, and OutOfConference (16) gives
         * "616", which becomes 616. If the prefix were not a digit, parseInt would throw
         * NumberFormatException.
         */
        public int getPrefixedErrorCode() {
            return Integer.parseInt(ProtocolCodeSix + errorCode);
        }
    }

    /**
     * Includes "application/octet-stream", the same text as OctetStreamMimeType, so a check
     * against this list also accepts generic binary content.
     */
    public static final String[] DocumentMimeTypes = new String[]{
            "text/plain",                                                               //  txt
            "application/pdf",                                                          //  .pdf
            "application/msword",                                                       //  .doc
            "application/vnd.ms-excel",                                                 //  .xls
            "application/vnd.ms-powerpoint",                                            //  .ppt
            "application/hwp",                                                          //  .hwp

            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",        // .xlsx
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",  // .docx
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",// .pptx

            //그외 한컴오피스 (hwp,hwpx)들.
            "application/vnd.hancom.hwp",
            "application/x-hwp",
            "application/haansofthwp",
            "application/vnd.hancom.hwpx",
            "application/haansofthwpx",
            "application/octet-stream",
    };
    /**
     * Entries are lowercase, so a case-sensitive comparison will not match "JPG" unless the
     * extension is lowercased first.
     */
    public static String[] ImageExtensions = new String[]{
            "jpg",
            "png",
            "gif",
            "jpeg",
    };
    /**
     * Arrays.asList returns a fixed-size list, so add and remove throw
     * UnsupportedOperationException. Elements can still be replaced with set.
     */
    public static final List<String> OfficeHwpExtensions = Arrays.asList("hwp", "hwpx");
    public static final String[] PptExtensions = new String[]{
            "ppt",
            "pptx",
    };

    /**
     * Requests broad external-storage read and write access alongside camera, microphone and phone
     * state.
     */
    public static final String[] LegacyPermissionsList = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * The annotation is a lint marker only. The array is still built during class initialisation
     * on every API level. It adds BLUETOOTH_CONNECT, a permission introduced in API 31.
     */
    @RequiresApi(api = Build.VERSION_CODES.S)
    public static final String[] PermissionsApi31List = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT
    };
    /**
     * Drops the two external-storage permissions in favour of READ_MEDIA_IMAGES and adds
     * POST_NOTIFICATIONS, both introduced in API 33, while keeping BLUETOOTH_CONNECT.
     */
    @RequiresApi(api = Build.VERSION_CODES.TIRAMISU)
    public static final String[] PermissionsApi33List = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS,
    };

    /**
     * Both entries also appear in PermissionsApi33List, so this list is a subset of it.
     */
    public static final String[] NotificationPermissionsList = new String[]{
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.POST_NOTIFICATIONS,
    };

    /**
     * 앱 버전 이름 (versionName.versionCode)
     */
    public static String AppVersionName = null;
    /**
     * 디바이스 타입과 버전으로 만든 User-Agent
     */
    public static String AppUserAgent = null;

    /**
     * The three locale variants point to the same article id and differ only in the locale segment
     * of the path.
     */
    public static final String HelpArticleUrlEnUs = "https://help.videoconf.example/hc/en-us/articles/360045544533";
    public static final String HelpArticleUrlKo = "https://help.videoconf.example/hc/ko/articles/360045544533";
    public static final String HelpArticleUrlJa = "https://help.videoconf.example/hc/ja/articles/360045544533";
    /**
     * Localised new-request pages, with the same locale split as the help articles above.
     */
    public static final String RequestUrlEnUs = "https://help.videoconf.example/hc/en-us/requests/new";
    public static final String RequestUrlKo = "https://help.videoconf.example/hc/ko/requests/new";
    public static final String RequestUrlJa = "https://help.videoconf.example/hc/ja/requests/new";
    public static final String FalseString = "false";
    public static final String TrueString = "true";
    public static final String EmptyString = "";
    /**
     * Has a slash at both ends, so it can sit between a base URL and a room id with no extra
     * separators.
     */
    public static final String RoomPath = "/room/";
    public static final String SuccessStatusText = "success";
    /**
     * Same text as SuccessStatusText, so comparing against either constant gives the same result.
     */
    public static final String SuccessStatusAlt = "success";
    public static final String FailStatusText = "fail";

    /**
     * An inner class, but its members are compile-time constants, so they can be read as
     * ServerConfig.ValueFlags.Flag1000 without any instance. The values are hexadecimal text, not
     * ints, so comparing them with a number means parsing them first.
     */
    public class ValueFlags {
        public static final String Flag1000 = "0x1000";
        public static final String Flag2000 = "0x2000";
        public static final String Flag4000 = "0x4000";
        public static final String Flag40 = "0x40";
        public static final String Flag80000 = "0x80000";
        public static final String Flag100000 = "0x100000";
        public static final String Flag200000 = "0x200000";
        public static final String Flag800000 = "0x800000";
        public static final String Flag1000000 = "0x1000000";
    }

    /**
     * Boxed Boolean fields start as false. If one is set to null, unboxing it into a boolean
     * throws NullPointerException.
     */
    public static Boolean FlagAValue = false;
    public static Boolean FlagBValue = false;
    public static Boolean FlagCValue = false;
    /**
     * Starts as null, so readers must handle the unset case.
     */
    public static String CachedValue = null;
    public static boolean CachedFlag = false;

    /**
     * The text prefix that getPrefixedErrorCode joins in front of each ErrorType code before
     * parsing.
     */
    public static final String ProtocolCodeSix = "6";
    public final static String AndroidType = "android";
    /**
     * The value isBoxDevice compares AndroidDevice2 against. AndroidType on the line above serves
     * the same role for isAndroidDevice.
     */
    public final static String BoxType = "box";
    public final static String EnterpriseValue = "enterprise";
    public static final int ZeroValue = 0;
    public static final int OneValue = 1;
    public static final int TwoValue = 2;
    public static final int Code3841 = 3841;
    public static final int Code3 = 3;
    public static final int Code7 = 7;
    public static final int Code9 = 9;
    public static final int Code101 = 101;
    public static final int Code402 = 402;
    public static final int Code426 = 426;
    public static final int Code1000 = 1000;
    public static final int Code1001 = 1001;
    public static final int Code1002 = 1002;
    public static final int Code1003 = 1003;
    public static final int Code1004 = 1004;
    public static final int Code1005 = 1005;
    public static final int Code1006 = 1006;
    public static final int Code1007 = 1007;
    public static final int Code1008 = 1008;
    public static final int Code1009 = 1009;
    public static final int Code1010 = 1010;
    public static final int Code1011 = 1011;
    public static final int Code2000 = 2000;
    public static final int Code2001 = 2001;
    public static final int Code2002 = 2002;
    public static final int Code2049 = 2049;
    public static final int Code2050 = 2050;
    public static final int Code2052 = 2052;
    public static final int Code2053 = 2053;
    public static final int Code2054 = 2054;
    public static final int Code2055 = 2055;
    public static final int Code2056 = 2056;
    public static final int Code2057 = 2057;
    public static final int Code2064 = 2064;
    public static final int Mode1 = 1;
    public static final int Mode2 = 2;
    public static final int Mode3 = 3;
    public static final int Mode4 = 4;
    /**
     * Same value as Mode3, and the Count3 pair below also shares one value, so these names can be
     * swapped freely in comparisons.
     */
    public static final int Mode3Alt = 3;
    public static final int Count3 = 3;
    public static final int Count3Alt = 3;
    public static final int Count2 = 2;
    public static final float HalfScale = 0.5f;
    public static final float UnitScale = 1.0f;
    public final static String NoneValue = "none";
    public final static String CreateValue = "CREATE";
    public final static String JoinValue = "JOIN";
    public final static String WithoutGuestValue = "withoutGuest";
    public final static String AccessCodeValue = "ACCESS_CODE";
    public final static String AllValue = "all";
    /**
     * Four more names for 50, alongside Limit50 above; all of them compare equal.
     */
    public final static int Limit50Alt = 50;
    public final static int Limit50Beta = 50;
    public final static int Limit50Gamma = 50;
    public final static int Limit50Delta = 50;
    public final static int Limit10000Alt = 10000;
    public final static int Limit1500Alt = 1500;
    public final static int Limit2000 = 2000;
    public final static int Limit2000Alt = 2000;
    public static final int Limit8 = 8;
    public static final int Limit30 = 30;
    public static final int Size8 = 8;
    public static final int Size8Alt = 8;
    public static final int Size17 = 17;
    public static final int Size18 = 18;
    public static final int Size19 = 19;
    public static final int Size176 = 176;
    public static final int Size176Alt = 176;
    public static final int Size360 = 360;
    public static final int Size700 = 700;
    public static final int Size800 = 800;
    public static final int Size99 = 99;
    public static final int Size99Alt = 99;
    public static final int Port443 = 443;
    public static final int ZeroIndex = 0;
    public static final int OneIndex = 1;
    public static final long Timeout90 = 90;
    public static final long Timeout70 = 70;
    public static final long Timeout50 = 50;
    public static final int Timeout4000 = 4000;
    public static final int Timeout5000 = 5000;
    public static final long Timeout6000 = 6000;
    public static final long Timeout5000Alt = 5000;
    public static final int Timeout2000 = 2000;
    public static final int Timeout3000 = 3000;
    public static final int Timeout5000Beta = 5000;
    public static final long Timeout600000 = 600000;
    public static final long Timeout800 = 800;
    public static final int Duration60 = 60;
    /**
     * 1024 * 1024 is computed in int as 1048576, then widened to long, well within int range.
     */
    public static final long MaxBytes1048576 = 1024 * 1024; // 1M
    /**
     * 90 * 1000 evaluates to 90000.
     */
    public static final long ClockRate90000 = 90 * 1000;
    public static final String Vp8Codec = "VP8";
    /**
     * Same text as Vp8Codec, just as H264CodecAlt repeats H264Codec below.
     */
    public static final String Vp8CodecAlt = "VP8";
    public static final String H264Codec = "H264";
    public static final String H264CodecAlt = "H264";
    public static final String OneString = "1";
    public static final String OneStringAlt = "1";
    /**
     * A mutable copy of the pattern in STRING_LIMIT_REGEX. Reassigning it changes the pattern only
     * for readers of this field.
     */
    public static String FileNameRegex = "[^\\:?*<>\"/|&%+;'\\\\]+$";
    /**
     * In this pattern the backslash only escapes '<', so the excluded characters are just < > and
     * &. A backslash is accepted.
     */
    public static String RESERVATION_STRING_LIMIT_REGEX = "[^\\<>&]+$";
    /**
     * Packed as ARGB (alpha FF, red FF, green 00, blue 00), which is fully opaque red. As a Java
     * int this value is negative (-65536).
     */
    public static final int ColorRed = 0xFFFF0000;
}
