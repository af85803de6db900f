/*
 * Drives the sign-in and room-entry flow between a ViewCallback and the web service layer. Public
 * methods start requests on a WebServiceManager created with this object as its listener; the
 * answers come back through onResult, onFailure and onFailureMessage, which switch on the
 * transaction id. Those handlers update the injected AppSettings, Preferences and ChannelInfo and
 * the shared ServerConfig.CachedValue authorization key, then notify the callback. Room checks and
 * the promotion check use one-off WebServiceManager instances with their own anonymous listeners.
 * The room code and auth key are kept in fields between calls, so that a later sync response
 * (1017) can store them Base64-encoded.
 */
package unnamed;

import androidx.annotation.Nullable;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.raltetix.remotemeeting.application.controller.web.retrofit.transactions.RCDRepoData;
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.LoginSyncTransactionData;
import com.raltetix.remotemeeting.application.controller.web.transactions.loginConference.Device;
import com.raltetix.remotemeeting.application.controller.web.transactions.promotion.PromotionEvent;
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager
        implements WebServiceListener {
    private static final String TAG = "User Manager";
    public static final int DEFAULT_STATUS = 0;

    private static UserManager instance;

    private Context context;

    /**
     * Requests sent through this manager report back to this object's listener methods; the
     * one-off managers in checkRoomAvailable, case 1028 and checkPromotion do not.
     */
    private WebServiceManager api;

    /// <summary>
    /// UI 객체 참조
    /// </summary>
    private ViewCallback listener;

    /// <summary>
    /// 사용자 설정 데이터를 저장합니다.
    /// </summary>
    public AppSettings session;
    public Preferences preferences;
    public ChannelInfo channel;


    /**
     * Set by setCredentials or loginWithSavedCredentials, and stored encoded by saveAuthKey when
     * the sync result (1017) arrives.
     */
    private String authKey;

    /**
     * Last room code given; it is passed to onRoomExpired and onRoomAccessDenied, and stored
     * through saveUserKey on a 1017 result.
     */
    private String roomCode;

    private boolean autoLogin = false;

    /**
     * Holds the argument of requestRoom; case 1028 later looks up conference info with it.
     */
    private String pendingRoom = null;

    /**
     * Appends a comma after every element, including the last, e.g. ["a", "b"] gives "a,b,". An
     * empty list gives an empty string.
     */
    private String joinWithComma(ArrayList<String> arlist) {
        StringBuffer arString = new StringBuffer();
        for (int i = 0; i < arlist.size(); i++) {
            arString.append(arlist.get(i)).append(",");
        }

        return arString.toString();
    }

    /**
     * Field initializers, including subscriptions declared below, run before this body, so the
     * executor already exists when it is started here.
     */
    public UserManager(Context context, ViewCallback viewCallback) {

        subscriptions.start();
        listener = viewCallback;
        this.context = context;
        // This object is the listener, so every response to a request made through api is handled
        // by the overridden callbacks below.
        this.api = new WebServiceManager(context, this);

        // The Hilt entry point gives this manually constructed object access to singleton-scoped
        // dependencies from the application component.
        UserComponent injector = EntryPointAccessors.fromApplication(context, UserComponent.class);

        this.session = injector.getSession();
        this.preferences = injector.getPreferences();
        this.channel = injector.getChannelInfo();
    }

    private SerialExecutor subscriptions = new SerialExecutor();

    /**
     * After this, context is null, so parseLoginResponse returns early and the callbacks that
     * check listener for null do nothing.
     */
    public void release() {
        this.context = null;
        subscriptions.shutdown();
        this.listener = null;
    }

    /**
     * 이더넷이나 Wi-Fi 없이 모바일 네트워크만 연결되어 있는지 확인
     *
     * @return true/false
     */
    public boolean isMobileNetworkOnly() {
        boolean ethernet = AppUtils.isNetworkTypeConnected(context, ConnectivityManager.TYPE_ETHERNET);
        boolean wifi = AppUtils.isNetworkTypeConnected(context, ConnectivityManager.TYPE_WIFI);
        boolean mobile = AppUtils.isNetworkTypeConnected(context, ConnectivityManager.TYPE_MOBILE);
        // Ethernet or Wi-Fi makes the answer false: Wi-Fi plus mobile gives false, mobile alone
        // gives true, and nothing connected gives false.
        if ((ethernet || wifi))
            mobile = false;

        return mobile;
    }

    /**
     * 방 접속 정보 업데이트
     */
    public void updateLoginState(boolean on, @Nullable String roomCode, @Nullable String authKey) {
        if (api == null) return;

        api.loginGuestWithReservation(on, roomCode, authKey);
    }

    /**
     * 회의실 번호와 인증번호 저장
     *
     * @param roomCode    회의실 번호
     * @param userAuthNum    사용자 인증 번호
     */
    public void setCredentials(String roomCode, String userAuthNum, boolean useSave) {
        if (api == null) return;
        this.roomCode = roomCode;
        this.authKey = userAuthNum;

        this.autoLogin = useSave;
        saveCredentials(roomCode, userAuthNum);
    }

    /**
     * 서버에 로그아웃 요청
     */
    public void logout(String hmd) {
        // The stored keys are overwritten before the api guard, so they are reset even when no
        // logout request is sent.
        saveAuthKey("");
        saveUserKey("");

        if (api == null) return;

        // The logout request carries the authorization key cached by an earlier 1023, 1024 or 1028
        // result.
        api.logout(ServerConfig.CachedValue, hmd);
    }

    /**
     * 서버에게 로그인 요청
     * @param id 사용자 아이디
     * @param roomCode 회의실 번호
     * @param password 인증번호
     */
    public void login(String id, String roomCode, String password) {
        // Unlike setCredentials, this keeps only roomCode and leaves authKey unchanged, and it
        // does not check api for null.
        this.roomCode = roomCode;
        this.api.loginUser(id, password);
    }

    /**
     * 서버에게 클라이언트가 회의실에 접속가능한지 확인
     * @param roomCode 회의실 번호
     */
    public void checkRoomAvailable(String roomCode) {
        // Codes shorter than six characters are rejected locally with 1011 and no request is made,
        // e.g. "12345". listener is not null-checked here.
        if (roomCode.length() < 6) {
            listener.onErrorCode(1011, "");
            return;
        }
        // A separate manager is used, so this result goes to the anonymous listener below and not
        // to this object's onResult.
        WebServiceManager api = new WebServiceManager(context, new WebServiceListener() {
            @Override
            public void onHeader(ResponseHeader header) {
                // Header response unused
            }

            @Override
            public void onData(Object data) {
                // room data handled in onResult
            }

            @Override
            public void onFailure(int transactionId, int eventId) {
                if (listener != null)
                    listener.onErrorCode(eventId, "");
            }

            @Override
            public void onFailureMessage(int transactionId, int eventId, String message) {
                if (listener != null)
                    listener.onErrorCode(eventId, message);
            }

            @Override
            public void onResult(int transactionId, int eventId, Object data) {
                if (data instanceof RCDRepoData) {
                    RCDRepoData webInfo = (RCDRepoData) data;

                    // The lock check comes first, so a room that is both locked with a blocking
                    // lock type and "ready" reports 1004, not 1007.
                    boolean isLock = webInfo.getConference().getLockData().isLocked();
                    boolean isReadyRoom = "ready".equals(webInfo.getConference().getStatus());
                    if (isLock && AuthTypes.isBlockAccess(webInfo.getConference().getLockData().getLockType())) {
                        if (listener != null)
                            listener.onErrorCode(1004, "");
                    } else if (isReadyRoom) {
                        if (listener != null)
                            listener.onErrorCode(1007, "");
                    } else {
                        // Results that are not RCDRepoData fall through with no callback at all.
                        if (listener != null) listener.onReadyToJoin();
                    }
                }
            }
        });
        api.getConferenceInfoByAccessCode(roomCode);
    }

    /**
     * Reads returnData.authorizationKey; a JSON error such as a body without returnData is logged
     * and gives null, e.g. "{}" gives null.
     */
    private String parseAuthorizationKey(String body) {
        String authkey = null;
        try {
            JSONObject root = new JSONObject(body);
            JSONObject returnData = root.getJSONObject("returnData");

            authkey = returnData.getString("authorizationKey");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return authkey;
    }

    /**
     * Returns the top-level "message" with HTML entities unescaped; a null body or a JSON failure
     * gives null.
     */
    private String parseErrorMessage(String body) {
        if (body == null) return null;

        String message = null;
        try {
            JSONObject root = new JSONObject(body);
            message = AppUtils.unescapeHtml(root.getString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Sends the pair as a loginUser request; the callers shown pass the room code as userId.
     */
    private void saveCredentials(String userId, String encAuthKey) {
        if (api == null) return;
        api.loginUser(userId, encAuthKey);
    }

    /**
     * A null body, a missing field or bad JSON all give 0, so they cannot be told apart from a
     * real return code of 0.
     */
    private int parseReturnCode(String body) {
        if (body == null) return 0;
        int ret = 0;
        try {
            JSONObject root = new JSONObject(body);
            ret = root.getInt("returnCode");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Maps returnData.licenseStatus ignoring case: "blocked" to 101, "expired" to 102,
     * "freePeriodExpired" to 103, e.g. "EXPIRED" gives 102. Any other status, a missing field or
     * bad JSON gives 0, which case 1023 treats as a valid license.
     */
    private int parseLicenseStatus(String body) {
        if (body == null) return 0;
        int ret = 0;
        try {
            JSONObject root = new JSONObject(body);
            JSONObject returnData = root.getJSONObject("returnData");

            String status = returnData.getString("licenseStatus");
            if (status == null) return 0;

            if (status.equalsIgnoreCase("blocked"))
                ret = 101;
            else if (status.equalsIgnoreCase("expired"))
                ret = 102;
            else if (status.equalsIgnoreCase("freePeriodExpired"))
                ret = 103;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * String.split drops trailing empty strings, so "a,b," from joinWithComma splits back to [a,
     * b]; an empty string gives a list with one empty element.
     */
    private ArrayList<String> splitCsv(String cvsString) {

        ArrayList<String> arlist = new ArrayList<>();
        String[] arSplit = cvsString.split(",");

        for (String s : arSplit) {
            arlist.add(s);
        }

        return arlist;
    }

    /**
     * Called from case 1023 after a successful login, so the cached authorization key has already
     * been updated by parseLoginResponse.
     */
    private void sendRoomCommand(String serverAuthKey) {
        if (api == null) return;
        api.syncLoginContacts(serverAuthKey);
    }

    /**
     * Maps a server error to the code shown by the UI; the default is 4, with the raw error
     * appended to the message. For example, 40110 with "Denied" gives code 105 and "Denied" plus a
     * new line and the wrapped "40110". 40119 and 40121 instead call their own room callbacks and
     * return without onErrorCode.
     */
    private void handleErrorCode(int error, String message) {

        int code = 4;
        String msg = message;

        switch (error) {
            case 1004:
            case 40405:
                code = 102;
                break;
            case 40110:
            case 40111:
                code = 105;
                // A null message stays null; the code is appended only to existing text.
                if (msg != null)
                    msg += "\n" + AppUtils.wrapWithCode(String.valueOf(error));
                break;
            case 40119:

                if (listener != null) {
                    listener.onRoomExpired(roomCode);
                }

                return;
            case 40121:

                if (listener != null) {
                    listener.onRoomAccessDenied(roomCode);
                }
                return;
            case 40124:
                code = 40124;
                break;
            case 40701:
                code = 1000;
                break;
            case 40706:
                code = 103;
                break;
            case 40995:
                code = 104;
                break;
            case 61001:
                code = 7;
                break;
            default:
                // The guard tests message while the append goes to msg; both hold the same value
                // here, so a null message passes through as null with code 4.
                if (message != null)
                    msg += "\n" + AppUtils.wrapWithCode(String.valueOf(error));
                break;
        }

        if (listener != null) {
            listener.onErrorCode(code, msg);
        }
    }

    public void setSessionId(String serverURL) {
        session.setServerUrl(serverURL);
    }

    public boolean isOnline() {
        return FileUtils.isNetworkConnectedOrConnecting(context);
    }

    public void setListener(ViewCallback ui) {
        this.listener = ui;
    }

    /**
     * Feeds the value into onResult as transaction 1023, so header must be a String or the cast
     * there fails; channelRequest fills the result-code slot, which case 1023 does not read.
     */
    public void handleLoginResponse(int channelRequest, Object header) {
        if (api == null) return;
        onResult(1023, channelRequest, header);
    }

    public String getRoomCode() {
        return roomCode;
    }

    /**
     * authorizationKey is read before isAdmin, so if either field is missing the exception is
     * swallowed and neither the admin flag nor the cached key is updated.
     */
    public void parseLoginResponse(String response) {
        try {
            if(context == null) return;

            JSONObject root = new JSONObject(response);
            JSONObject returnData = root.getJSONObject("returnData");

            String authorizationKey = returnData.getString("authorizationKey");
            boolean admin = returnData.getBoolean("isAdmin");

            session.setAdmin(admin);

            ServerConfig.CachedValue = authorizationKey;
        } catch (JSONException ignored) {

        }
    }

    public String getPassword() {
        return session.getPassword();
    }

    public String getAuthKey() {
        return authKey;
    }

    /**
     * Returns the session's logged-in flag, which applySyncData sets to true, not the autoLogin
     * field.
     */
    public boolean isAutoLogin() {
        return session.isLoggedIn();
    }

    /**
     * A decode failure returns an empty string, so either stored value failing to decode makes
     * this false.
     */
    public boolean hasSavedCredentials() {
        String us = getDecryptedUserId();
        String au = getDecryptedAuthKey();
        return us.length() > 0 && au.length() > 0;
    }

    /**
     * Returns the live-meeting banner flag from preferences, which clearSession sets to true.
     */
    public boolean isRegistered() {
        return this.preferences.isLiveMeetingBannerVisible();
    }

    /**
     * Sends a new login request with the current roomCode and authKey fields.
     */
    public void enableAutoLogin() {
        setCredentials(roomCode, authKey, true);
    }

    /**
     * A stored value that fails to decode becomes an empty string, and that value is still sent.
     */
    public void loginWithSavedCredentials() {
        // 마지막 사용한 정보로 설정
        roomCode = getDecryptedUserId();
        authKey = getDecryptedAuthKey();

        autoLogin = true;

        saveCredentials(roomCode, authKey);
    }

    /**
     * The token is stored before the api guard, so a later 1028 result can look up conference info
     * with it.
     */
    public void requestRoom(String androidDeviceToken) {
        pendingRoom = androidDeviceToken;
        if (api == null) return;
        api.loginGuest(androidDeviceToken);
    }

    public void sendAccessToken(String gcmToken) {
        if (api == null) return;
        api.requestAccessKey(gcmToken);
    }

    /**
     * If encoding throws, the exception is swallowed and the stored password is left unchanged.
     */
    public void saveAuthKey(String value) {
        try {
            session.setPassword(Base64Codec.encode(value));
        } catch (Exception ignored) {
        }
    }

    public void saveUserKey(String value) {
        try {
            session.setUserId(Base64Codec.encode(value));
        } catch (Exception ignored) {
        }
    }

    /**
     * Uses the saved push token when there is one; otherwise it asks FirebaseInstanceId for the
     * current token.
     */
    private void registerDevice() {
        if (api == null) return;
        // 저장된 푸시 토큰이 없으면 Firebase 토큰 사용
        String savedToken = preferences.getFirebaseToken();
        String token = savedToken == null
                ? FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken()
                : savedToken;
        Device device = new Device(token, AppUtils.getDeviceId(context), true, true, true);
        try {
            device.setPackageInfo(context.getPackageManager().getPackageInfo(context.getPackageName(), 0));
            // If the app's own package info cannot be found, the registration request is skipped
            // and only a stack trace is printed.
            api.registerDevice(ServerConfig.CachedValue, device);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the sync result into the session and channel settings; Boolean.TRUE.equals turns a
     * null image flag into false. setUserId here replaces the encoded room code that case 1017
     * stores just before this call.
     */
    private void applySyncData(LoginSyncTransactionData header) {
        session.setLoggedIn(true);
        session.setCustomerId(header.getCustomerID());
        session.setUserId(header.getUserID());
        session.setUserName(header.getDisplayName());
        session.setEmail(header.getEmail());
        session.setUserImage(header.getProfileImageURL());
        session.setSquareImage(Boolean.TRUE.equals(header.getProfileImageSquare()));
        session.setCustomProfile(Boolean.TRUE.equals(header.getProfileCustomImage()));
        session.setCompanyName(header.getCompanyName());

        channel.setDomain(header.getChannelServer().getDomain());
        channel.setPort(header.getChannelServer().getPort());
        // Debug mode is turned on by every sync result; clearSession turns it off again.
        session.setDebugMode(true);
    }


    /**
     * Resets local session state for a 1008 result and shows both banners again.
     */
    private void clearSession() {
        preferences.setLiveMeetingBannerVisible(true);
        preferences.setLoungeBannerVisible(true);
        session.setDeviceName(null);
        session.setPort(1);
        session.setDebugMode(false);
    }

    /**
     * Hilt entry point that the constructor uses to fetch the three singleton-scoped settings
     * objects.
     */
    @InstallIn(SingletonComponent.class)
    @EntryPoint
    public interface UserComponent {
        Preferences getPreferences();

        AppSettings getSession();
        ChannelInfo getChannelInfo();
    }

    public String getChannelDomain() {
        return channel.getDomain();
    }

    public String getServerUrl() {
        return session.getServerUrl();
    }

    public String getLanguage() {
        return session.getLanguage();
    }

    public String getUserId() {
        return session.getUserId();
    }

    /** The signed-in member's display name, picture, e-mail and customer ID, as the login sync saved them. */
    public String getNickname() {
        return session.getUserName();
    }

    public String getImageUrl() {
        return session.getUserImage();
    }

    public String getEmail() {
        return session.getEmail();
    }

    public String getCustomerId() {
        return session.getCustomerId();
    }

    public void setCustomerId(String customerId) {
        session.setCustomerId(customerId);
    }

    public int getLoginState() {
        return loginState;
    }

    private int loginState = 0;

    public int getChannelPort() {
        return channel.getPort();
    }

    /**
     * Decodes the password written by saveAuthKey; any exception gives an empty string.
     */
    public String getDecryptedAuthKey() {
        try {
            return Base64Codec.decode(session.getPassword());
        } catch (Exception ex) {
            return "";
        }
    }

    public String getDecryptedUserId() {
        try {
            return Base64Codec.decode(session.getUserId());
        } catch (Exception ex) {
            return "";
        }
    }


    /// <summary>
    /// 응답 결과를 전달 받는 함수 입니다.
    /// </summary>
    /// <param name="eventType">이벤트 타입을 설정합니다.</param>
    /// <param name="resultCode">결과 코드를 설정합니다.</param>
    /// <param name="body">응답 결과를 설정합니다.</param>
    /// 이벤트 성공 시
    @Override
    public void onResult(int eventType, int resultCode, Object body) {
        // Dispatches by transaction id; ids without a case are ignored. handleLoginResponse also
        // enters here as 1023.
        switch (eventType) {
            case 1028: {
                if (api == null) return;
                // The body must be the raw response String here, or the cast throws
                // ClassCastException.
                String authorizationKey = (String) body;
                ServerConfig.CachedValue = parseAuthorizationKey(authorizationKey);

                // After caching the key, this looks up the room saved by requestRoom and applies
                // the same lock, then "ready", decision as checkRoomAvailable, reporting 1004,
                // 1007 or onReadyToJoin.
                new WebServiceManager(context, new WebServiceListener() {
                    @Override
                    public void onHeader(ResponseHeader header) {

                    }

                    @Override
                    public void onData(Object data) {
                        if (listener != null)
                            listener.onEventReceived(data);
                    }

                    @Override
                    public void onFailure(int transactionId, int eventId) {
                        if (listener != null) {
                            listener.onErrorCode(eventId, "");
                        }
                    }

                    @Override
                    public void onFailureMessage(int transactionId, int eventId, String message) {
                        if (listener != null) {
                            listener.onErrorCode(eventId, message);
                        }
                    }

                    @Override
                    public void onResult(int transactionId, int eventId, Object data) {
                        if (data instanceof RCDRepoData) {

                            RCDRepoData webInfo = (RCDRepoData) data;

                            boolean isLock = webInfo.getConference().getLockData().isLocked();
                            boolean isReadyRoom = "ready".equals(webInfo.getConference().getStatus());

                            if (listener == null) return;
                            if (isLock && AuthTypes.isBlockAccess(webInfo.getConference().getLockData().getLockType())) {
                                listener.onErrorCode(1004, "");
                            } else if (isReadyRoom) {
                                listener.onErrorCode(1007, "");
                            } else {
                                listener.onReadyToJoin();
                            }
                        }
                    }

                }).getConferenceInfoByAccessCode(pendingRoom);

            }
            break;
            // A license status of 101 to 103 is reported with a null message and stops the flow;
            // otherwise the login body is parsed and the sync request is sent with the key it
            // cached.
            case 1023: {
                String content = (String) body;
                int errorLicense = parseLicenseStatus(content);

                if (errorLicense != 0) {
                    if (listener != null) {
                        listener.onErrorCode(errorLicense, null);
                    }
                } else {
                    parseLoginResponse(content);
                    sendRoomCommand(ServerConfig.CachedValue);
                }
            }

            break;
            case 1024: {
                // The chained assignment caches the key and forwards the same value, which is null
                // when parsing failed.
                String authorizationKey = ServerConfig.CachedValue = parseAuthorizationKey((String) body);
                if (listener != null)
                    listener.onAuthorizationKeyReceived(authorizationKey);
            }
            break;
            case 1004: {
                if (listener != null)
                    listener.onReadyToJoin();
            }
            break;
            case 1008: { //local session clear
                clearSession();
                if (listener != null)
                    listener.onSessionCleared();

            }
            break;
            case 1017:

                // The body must be a LoginSyncTransactionData; device registration follows once
                // the session has been filled.
                saveUserKey(roomCode);
                saveAuthKey(authKey);

                applySyncData((LoginSyncTransactionData) body);
                registerDevice();
                break;

            case 1031: {
                if (listener != null)
                    listener.onSessionClosed();
            }
            break;

            case 1029:
                if (listener != null)
                    listener.onRemoteDisconnect();

                break;
        }
    }

    /**
     * Every callback except a PromotionEvent result reports false, and a result of any other type
     * reports nothing. listener is not null-checked, so it must be set while the request is
     * pending.
     */
    public void checkPromotion() {

        new WebServiceManager(context, new WebServiceListener() {
            @Override
            public void onHeader(ResponseHeader header) {
                listener.onPromotionChanged(false);
            }

            @Override
            public void onFailure(int transactionId, int eventId) {
                listener.onPromotionChanged(false);
            }

            @Override
            public void onFailureMessage(int transactionId, int eventId, String errorMessage) {
                listener.onPromotionChanged(false);
            }

            @Override
            public void onData(Object data) {
                listener.onPromotionChanged(false);
            }

            @Override
            public void onResult(int transactionId, int eventId, Object data) {
                if(data instanceof PromotionEvent){
                    PromotionEvent promotionData = (PromotionEvent) data;
                    listener.onPromotionChanged(promotionData.checkPromotion());
                }
            }
        }).fetchGlobalOption();
    }

    /// <summary>
    /// 실패시 코드 전달
    /// </summary>
    /// <param name="transactionId"></param>
    /// <param name="resultCode"></param>
    @Override
    public void onFailure(int transactionId, int resultCode) {
        // Failures of 1017 and 1023 are both reported as 61001, which handleErrorCode turns into
        // UI code 7 with a null message.
        switch (transactionId) {
            case 1004:
            case 1028:
                if (listener != null)
                    listener.onErrorCode(resultCode, "");
                break;
            case 1008:
                if (listener != null)
                    listener.onLogout();
                break;
            case 1017:
                handleErrorCode(61001, null);
                break;
            case 1023:
                handleErrorCode(61001, null);
                break;
            case 1031:
                if (listener != null)
                    listener.onSessionClosed();
                break;

            case 1029:
                if (listener != null)
                    listener.onConnectionLost();
                break;
        }
    }

    /// <summary>
    /// 실패시 에러 메시지 전달
    /// </summary>
    /// <param name="transactionId">트랜잭션 아이디</param>
    /// <param name="resultCode">실패 코드</param>
    /// <param name="errorMessage">표시할 메시지</param>
    @Override
    public void onFailureMessage(int transactionId, int resultCode, String errorMessage) {
        // A 1017 failure drops the server message, so an unmapped code reaches the UI as 4 with a
        // null message; a 1023 failure keeps the message and appends the code.
        switch (transactionId) {
            case 1004:
            case 1028:
                if (listener != null)
                    listener.onErrorCode(resultCode, errorMessage);
                break;

            case 1008:
                if (listener != null)
                    listener.onLogout();
                break;

            case 1017:
                handleErrorCode(resultCode, null);
                break;

            case 1023:
                handleErrorCode(resultCode, errorMessage);
                break;

            case 1031:
                if (listener != null)
                    listener.onSessionClosed();
                break;

            case 1029:
                if (listener != null)
                    listener.onConnectionLost();
                break;
        }
    }

    private VersionUpdateListener headerListener = new VersionUpdateListener() {
        @Override
        public void onHeaderReceived(ResponseHeader header) {
            if (listener != null) {
                listener.onPopupMessage(header);
            }
        }
    };

    @Override
    public void onHeader(ResponseHeader header) {
        if (listener != null) {
            listener.onPopupMessage(header);
        }
    }

    @Override
    public void onData(Object data) {
        if (listener != null) {
            listener.onEventReceived(data);
        }
    }
}
