// Stand-in for the meeting web API server (the app's ConferenceRestAPI and legacy WebServiceManager
// calls), written for this project's tests and start command; it is not the real service. It runs on
// the JDK's HttpServer, keeps all state in memory (accounts, sessions, channels, conferences and their
// endpoints, reservations, contacts, notes, documents, profile and background images, speech-to-text
// logs and summaries) and answers in the app's JSON envelope {returnCode, message, returnData}.
// returnCode "40100" is the success code the client checks; errors carry the codes the client reads.
// A member login always answers licenseStatus "expired", which the app refuses.
// A meeting's start and end in one of a customer's rooms go out on the broker's lobby topic of the customer
// (rm/lobby/{customerID}) as channelStatusChanged, which Home's channel list reads; an endpoint's leave goes to
// the control server as its conferenceLeave (rm/control/{conferenceID}/{endpointID}), which tells the others.
package stubserver.web;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class WebServer {
    public static final String SUCCESS = "40100";
    public static final String UNDER_CONSTRUCTION = "40995";
    public static final String LOGIN_FAILED = "40110";
    public static final String LOGIN_FAIL_LIMIT = "40111";
    public static final String ROOM_EXPIRED = "40119";
    public static final String ROOM_ACCESS_DENIED = "40121";
    public static final String UNAUTHORIZED = "40101";
    public static final String NOT_FOUND = "40405";
    public static final String BAD_REQUEST = "40400";
    /** The licence status every member login answers; the app refuses it. */
    public static final String LICENSE_STATUS = "expired";
    private static final int LOGIN_FAIL_MAX = 5;

    private final Gson gson = new Gson();
    private final HttpServer server;
    // Ids are unique in the process, as a real server's are: stand-ins started one after another share the broker's topics.
    private static final AtomicInteger ids = new AtomicInteger(1000);
    private String controlHost = "127.0.0.1";
    private int controlPort = 8083;
    private boolean maintenance;
    private String updateMarketUrl;
    private boolean updateForced;
    private java.util.function.Consumer<String> onEndedByHost;
    private java.util.function.Consumer<String> onLiveMeeting;
    /** The customer's rooms. */
    private static final int MAX_CONFERENCE_COUNT = 10;
    /** Sends the rooms' changes to the lobby topics, one at a time; its broker client is used on that thread only. */
    private final java.util.concurrent.ExecutorService lobby = Executors.newSingleThreadExecutor();
    private MqttClient lobbyClient;

    // state, guarded by "this"
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Conference> conferences = new LinkedHashMap<>();
    private final Map<String, JsonObject> reservations = new LinkedHashMap<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private final Map<String, Document> documents = new LinkedHashMap<>();
    private final List<JsonObject> cdrs = new ArrayList<>();
    private final List<JsonObject> accessLogs = new ArrayList<>();
    private final java.util.Set<String> signingKeys = new java.util.HashSet<>();
    /** Second login step: token -> account, and the code "sent" to the account's e-mail. */
    private final Map<String, Account> twoFactorTokens = new LinkedHashMap<>();
    private final Map<String, String> twoFactorCodes = new LinkedHashMap<>();
    public static final String TWO_FACTOR_NEEDED = "40124";
    /** The login's answer for an account whose password has expired (the app opens its change screen). */
    public static final String PASSWORD_EXPIRED = "40706";

    static final class Account {
        String userID, username, password, displayName, email, customerID, companyName;
        String profileImageURL = "", background;
        boolean profileImageSquare, profileCustomImage;
        int failCount;
        boolean twoFactor, passwordExpired;
        final List<JsonObject> recentContacts = new ArrayList<>();
        final List<JsonObject> history = new ArrayList<>();
    }

    static final class Session {
        final String key;
        final Account account; // null for guests and boxes
        final String userType;
        Session(String key, Account account, String userType) {
            this.key = key;
            this.account = account;
            this.userType = userType;
        }
    }

    static final class Conference {
        JsonObject conference;
        final Map<String, JsonObject> endpoints = new LinkedHashMap<>();
        final List<JsonObject> documents = new ArrayList<>();
        JsonObject notes;
        final List<JsonObject> sttLog = new ArrayList<>();
        final List<JsonObject> summaries = new ArrayList<>();
        final List<String> captures = new ArrayList<>();
        /** The addresses its invitations were sent to (each an account's). */
        final List<String> invited = new ArrayList<>();
        String mqttUser, mqttPassword, ownerCustomerID;
    }

    static final class Document {
        String fileId, uploadDir, fileName, contentType;
        int size;
        long uploadedAt;
    }

    public WebServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        PublicPages.serve(server);
        server.setExecutor(Executors.newCachedThreadPool());
    }

    /** A server on a free port of this machine (not started). */
    public static WebServer onFreePort() throws IOException {
        return new WebServer(0);
    }

    /**
     * A server on a free port (not started) whose conferences and login sync point the app at this
     * broker's WebSocket listener on this machine.
     */
    public static WebServer onFreePort(stubserver.mqtt.MqttBroker broker) throws IOException {
        WebServer s = new WebServer(0);
        s.setControlServer("127.0.0.1", broker.getWebSocketPort());
        return s;
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        lobby.execute(() -> {
            try {
                if (lobbyClient != null && lobbyClient.isConnected()) lobbyClient.disconnect();
            } catch (MqttException e) {
                System.err.println("lobby: " + e);
            }
        });
        lobby.shutdown();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The API address to put into the app's server setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    /** Where conferences tell the app to find the control server (the MQTT broker's WebSocket). */
    public synchronized void setControlServer(String host, int port) {
        controlHost = host;
        controlPort = port;
    }

    /**
     * Announces an app update in the headers of every answer (market_url, forced "1"/"0",
     * description); null stops it. Off by default: the stand-in sends no update headers.
     */
    public synchronized void announceUpdate(String marketUrl, boolean forced) {
        updateMarketUrl = marketUrl;
        updateForced = forced;
    }

    /** While on, every call answers the maintenance code. */
    public synchronized void setMaintenance(boolean on) {
        maintenance = on;
    }

    /** Registers the hash of a signing certificate the integrity check (POST android/check) accepts. */
    public synchronized void registerSigningKey(String hashKey) {
        signingKeys.add(hashKey);
    }

    public synchronized void addAccount(String username, String password, String displayName, String customerID) {
        Account a = new Account();
        a.userID = "user" + ids.incrementAndGet();
        a.username = username;
        a.email = username;
        a.password = password;
        a.displayName = displayName;
        a.customerID = customerID;
        a.companyName = customerID;
        accounts.put(username, a);
    }

    /**
     * The authorization key a member login of this account leaves: it registers a session for the
     * account as the login does, without the login's licence answer. For tests that start behind
     * the login.
     */
    public synchronized String issueSession(String username) {
        Account a = accounts.get(username);
        if (a == null) throw new IllegalArgumentException("no account " + username);
        return newSession(a, "user").key;
    }

    /** The account's login then needs a second step: a code sent to its e-mail (see sentCode). */
    public synchronized void enableTwoFactor(String username) {
        accounts.get(username).twoFactor = true;
    }

    /** The account's password has expired: its login is answered PASSWORD_EXPIRED until the password changes. */
    public synchronized void expirePassword(String username) {
        accounts.get(username).passwordExpired = true;
    }

    /** The code last sent to the account's e-mail for the second login step (the test's inbox). */
    public synchronized String sentCode(String username) {
        Account a = accounts.get(username);
        for (Map.Entry<String, Account> e : twoFactorTokens.entrySet()) {
            if (e.getValue() == a) return twoFactorCodes.get(e.getKey());
        }
        return null;
    }

    public synchronized String userIdOf(String username) {
        return accounts.get(username).userID;
    }

    public synchronized boolean hasConference(String conferenceID) {
        return conferences.containsKey(conferenceID);
    }

    /** Whether a member of this customer opened a meeting (for starts that don't show the meeting's ID). */
    public synchronized boolean hasConferenceOf(String customerID) {
        return conferences.values().stream().anyMatch(c -> customerID.equals(c.ownerCustomerID));
    }

    public synchronized int endpointCount(String conferenceID) {
        Conference c = conferences.get(conferenceID);
        return c == null ? 0 : c.endpoints.size();
    }

    /** The display name that an endpoint of a meeting joined with (for the control server's participant lists). */
    public synchronized String displayNameOf(String conferenceID, String endpointID) {
        Conference c = conferences.get(conferenceID);
        JsonObject ep = c == null ? null : c.endpoints.get(endpointID);
        return ep == null ? null : str(ep, "displayName");
    }

    /** The channel number that a meeting's create request gave (null: none). */
    public synchronized String channelNumberOf(String conferenceID) {
        Conference c = conferences.get(conferenceID);
        return c == null ? null : str(c.conference, "channelNumber");
    }

    /** The addresses a meeting's invitations were sent to (each an account's), by the meeting's id. */
    public synchronized List<String> invitedTo(String conferenceID) {
        Conference c = conferences.get(conferenceID);
        return c == null ? new ArrayList<>() : new ArrayList<>(c.invited);
    }

    public synchronized int deviceCount() {
        return devices.size();
    }

    /** Who hears that a host ended a meeting for everyone (the control server), by the meeting's id. */
    public synchronized void setOnEndedByHost(java.util.function.Consumer<String> listener) {
        onEndedByHost = listener;
    }

    /** Who runs the bot of a live meeting (a meeting created on the advanced media server, "AMS"): the control server, by the meeting's id. */
    public synchronized void setOnLiveMeeting(java.util.function.Consumer<String> listener) {
        onLiveMeeting = listener;
    }

    public synchronized int cdrCount() {
        return cdrs.size();
    }

    // ---------------------------------------------------------------------------------------------

    private static final class Call {
        final String method, path;
        final Map<String, String> query = new LinkedHashMap<>();
        final byte[] body;
        final String contentType;
        Session session;
        Matcher m;
        Call(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            String p = ex.getRequestURI().getRawPath().replaceAll("/+", "/");
            path = p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
            String q = ex.getRequestURI().getRawQuery();
            if (q != null) {
                for (String kv : q.split("&")) {
                    int i = kv.indexOf('=');
                    if (i > 0) query.put(decode(kv.substring(0, i)), decode(kv.substring(i + 1)));
                }
            }
            body = readAll(ex.getRequestBody());
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
        }
        JsonObject json() {
            if (body.length == 0) return new JsonObject();
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
        String q(String name) {
            return query.get(name);
        }
        boolean is(String method, String regex) {
            if (!this.method.equals(method)) return false;
            m = Pattern.compile(regex).matcher(path);
            return m.matches();
        }
    }

    /** An answer: HTTP status and the envelope. */
    private static final class Reply {
        final int status;
        final JsonObject body;
        Reply(int status, String code, String message, Object data, Gson gson) {
            this.status = status;
            body = new JsonObject();
            body.addProperty("returnCode", code);
            body.addProperty("message", message);
            if (data != null) body.add("returnData", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        }
    }

    private Reply ok(Object data) {
        return new Reply(200, SUCCESS, "success", data, gson);
    }

    private Reply fail(String code, String message) {
        return new Reply(200, code, message, null, gson);
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Call call = new Call(ex);
            synchronized (this) {
                reply = maintenance ? fail(UNDER_CONSTRUCTION, "The service is under maintenance.") : route(call, ex);
            }
        } catch (RuntimeException e) {
            reply = fail(BAD_REQUEST, "bad request: " + e);
        }
        byte[] out = gson.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        synchronized (this) {
            if (updateMarketUrl != null) {
                ex.getResponseHeaders().set("market_url", updateMarketUrl);
                ex.getResponseHeaders().set("forced", updateForced ? "1" : "0");
                ex.getResponseHeaders().set("description", "A new version is available.");
            }
        }
        ex.sendResponseHeaders(reply.status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Reply route(Call c, HttpExchange ex) {
        // calls that need no session
        if (c.is("POST", "/account/login")) return login(c);
        if (c.is("POST", "/authorizationKey")) return authorizationKey(c);
        if (c.is("POST", "/account/login_code")) return loginCode(c);
        if (c.is("POST", "/account/login_code_regenerate")) return regenerateCode(c);
        if (c.is("POST", "/account/passwordChange(/init)?")) {
            // Also without a session: an expired password is changed before the login.
            Session s = sessions.get(String.valueOf(ex.getRequestHeaders().getFirst("Authorization")));
            return changePassword(c, s == null ? null : s.account);
        }
        if (c.is("POST", "/functions/sendEmail")) return sendEmail(c);
        if (c.is("GET", "/version/check") || c.is("GET", "/room/ping")) return ok(new JsonObject());
        if (c.is("POST", "/android/check")) {
            return signingKeys.contains(str(c.json(), "hashKey")) ? ok("ok") : fail("40403", "This build of the app is not registered.");
        }
        if (c.is("GET", "/globalOption")) {
            JsonObject o = new JsonObject();
            o.addProperty("promotion", false);
            return ok(o);
        }

        String key = ex.getRequestHeaders().getFirst("Authorization");
        if ((key == null || key.isEmpty()) && c.q("Authorization") != null && !"authString".equals(c.q("Authorization"))) {
            key = c.q("Authorization");
        }
        c.session = key == null ? null : sessions.get(key);
        if (c.session == null) return new Reply(401, UNAUTHORIZED, "The authorization key is not valid.", null, gson);
        Account me = c.session.account;

        if (c.is("GET", "/user") && "login".equals(c.q("mode"))) return me == null ? notMember() : ok(loginSync(me));
        if (c.is("POST", "/account/logout")) return logout(c);
        if (c.is("POST", "/device/register")) return registerDevice(c);
        if (c.is("GET", "/server/accessKey")) return accessKey(c);
        if (c.is("POST", "/accessLog")) {
            accessLogs.add(c.json());
            return ok(new JsonObject());
        }
        if (c.is("POST", "/cdr/endpoint")) {
            cdrs.add(c.json());
            return ok(new JsonObject());
        }
        if (c.is("GET", "/box")) return ok(new JsonObject());

        // conferences
        if (c.is("POST", "/conference/create")) return createConference(c, me);
        if (c.is("POST", "/conference/join")) return joinConference(c, me);
        if (c.is("POST", "/conference/participate")) return participate(c);
        if (c.is("GET", "/conference/info")) return conferenceInfo(c);
        if (c.is("POST", "/conference/leave")) return leave(c);
        if (c.is("POST", "/conference/update")) return updateConference(c);
        if (c.is("POST", "/endpoint/update")) return updateEndpoint(c);
        if (c.is("GET", "/conference/channels")) return channels(c, me);
        if (c.is("GET", "/conference/([^/]+)/notes")) return getNotes(c.m.group(1));
        if (c.is("PUT", "/conference/([^/]+)/notes")) return putNotes(c, c.m.group(1));
        if (c.is("POST", "/invitation")) return invite(c, me);

        // speech to text and summaries
        if (c.is("GET", "/conference/sttlog")) return sttLog(c);
        if (c.is("PUT", "/conference/sttlog")) return putStt(c);
        if (c.is("DELETE", "/conference/sttlog")) return deleteStt(c);
        if (c.is("GET", "/conference/stt")) return sttCombined(c);
        if (c.is("DELETE", "/conference/stt/delete-all")) return deleteAllStt(c);
        if (c.is("GET", "/conference/stt-summary")) return summaries(c);
        if (c.is("POST", "/conference/stt-summary")) return requestSummary(c);
        if (c.is("POST", "/conference/stt-summary/([^/]+)")) return modifySummary(c, c.m.group(1));
        if (c.is("DELETE", "/conference/stt-summary/([^/]+)")) return deleteSummary(c.m.group(1));
        if (c.is("DELETE", "/conference/stt-summary/([^/]+)/(\\d+)")) return deleteSummariesOf(c.m.group(1), Integer.parseInt(c.m.group(2)));

        // documents and captured images
        if (c.is("POST", "/document/upload")) return uploadDocument(c);
        if (c.is("GET", "/document/progress")) return documentProgress(c);
        if (c.is("POST", "/document/delete")) return deleteDocument(c);
        if (c.is("POST", "/capturedImage/([^/]+)")) return capturedImage(c, c.m.group(1));

        // layouts and avatars
        if (c.is("GET", "/conference/layout/template-list")) {
            // One template: two videos side by side.
            JsonObject o = new JsonObject();
            JsonArray layouts = new JsonArray();
            layouts.add(JsonParser.parseString("{\"layoutID\":\"side-by-side\",\"layoutName\":\"Side by side\","
                    + "\"metadata\":{\"videos\":[{\"index\":0,\"shape\":\"rect\",\"x\":0,\"y\":0,\"width\":0.5,\"height\":1},"
                    + "{\"index\":1,\"shape\":\"rect\",\"x\":0.5,\"y\":0,\"width\":0.5,\"height\":1}]}}"));
            o.add("layouts", layouts);
            return ok(o);
        }
        if (c.is("GET", "/conference/layout/([^/]+)")) return fail(NOT_FOUND, "No such layout.");
        if (c.is("POST", "/conference/layout/use") || c.is("POST", "/user/conference-layout")) return ok(null);
        if (c.is("GET", "/avatars/default-list")) return ok(new JsonArray());

        // reservations
        if (c.is("GET", "/reservation")) return me == null ? notMember() : reservationList(c, me);
        if (c.is("POST", "/reservation")) return me == null ? notMember() : saveReservation(c, me, null);
        if (c.is("PUT", "/reservation")) return me == null ? notMember() : saveReservation(c, me, c.json().has("reservationID") ? c.json().get("reservationID").getAsString() : "");
        if (c.is("GET", "/reservation/share/([^/]+)")) return shareReservation(c.m.group(1), me);
        if (c.is("GET", "/reservation/([^/]+)")) return getReservation(c.m.group(1));
        if (c.is("DELETE", "/reservation/([^/]+)")) return deleteReservation(c.m.group(1));
        if (c.is("GET", "/company/option")) {
            JsonObject o = new JsonObject();
            o.addProperty("conferenceAutoLock", false);
            return ok(o);
        }

        // people
        if (c.is("GET", "/contact")) return me == null ? notMember() : contacts(me);
        if (c.is("GET", "/contact/recent")) return me == null ? notMember() : recentContacts(me);
        if (c.is("GET", "/user/([0-9a-f]{40})/history")) return history(c, c.m.group(1));

        // profile and background images
        if (c.is("GET", "/user/profileImage/defaultList")) return profileDefaults();
        if (c.is("POST", "/user/profileImage")) return me == null ? notMember() : saveProfile(c, me);
        if (c.is("GET", "/user/backgroundImage/defaultList")) return backgroundDefaults();
        if (c.is("POST", "/user/backgroundImage")) return me == null ? notMember() : saveBackground(c, me);
        if (c.is("GET", "/user/backgroundImage")) return me == null ? notMember() : ok(me.background == null ? "" : me.background);
        if (c.is("DELETE", "/user/backgroundImage")) {
            if (me == null) return notMember();
            me.background = null;
            return ok("");
        }
        if (c.is("PUT", "/conference/([^/]+)")) return putCaptureUrls(c, c.m.group(1));
        return new Reply(404, NOT_FOUND, "No such call: " + c.method + " " + c.path, null, gson);
    }

    private Reply notMember() {
        return fail(UNAUTHORIZED, "This call needs a member login.");
    }

    // ---- accounts -------------------------------------------------------------------------------

    private Session newSession(Account account, String userType) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), account, userType);
        sessions.put(s.key, s);
        return s;
    }

    private Reply login(Call c) {
        JsonObject info = obj(c.json(), "userInfo");
        if (info.has("idp")) return fail(BAD_REQUEST, "Sign-in with " + str(info, "idp") + " is not available on this server.");
        Account a = accounts.get(str(info, "username"));
        if (a == null) return fail(LOGIN_FAILED, "The ID or the password is not correct.");
        if (a.failCount >= LOGIN_FAIL_MAX) return fail(LOGIN_FAIL_LIMIT, "Too many failed logins.");
        if (!a.password.equals(str(info, "password"))) {
            a.failCount++;
            return fail(a.failCount >= LOGIN_FAIL_MAX ? LOGIN_FAIL_LIMIT : LOGIN_FAILED, "The ID or the password is not correct.");
        }
        a.failCount = 0;
        if (a.passwordExpired) return fail(PASSWORD_EXPIRED, "The password has expired.");
        if (a.twoFactor) {
            String token = UUID.randomUUID().toString();
            twoFactorTokens.put(token, a);
            twoFactorCodes.put(token, newCode());
            JsonObject data = new JsonObject();
            data.addProperty("token", token);
            data.addProperty("email", a.email.replaceAll("(?<=.).(?=[^@]*@)", "*"));
            return new Reply(200, TWO_FACTOR_NEEDED, "Enter the code sent to your e-mail.", data, gson);
        }
        return ok(loginData(a));
    }

    private String newCode() {
        return String.format("%06d", Math.abs(UUID.randomUUID().hashCode()) % 1_000_000);
    }

    private JsonObject loginData(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("authorizationKey", newSession(a, "user").key);
        data.addProperty("isAdmin", false);
        data.addProperty("licenseStatus", LICENSE_STATUS);
        return data;
    }

    private Reply loginCode(Call c) {
        JsonObject req = c.json();
        String token = str(req, "token");
        Account a = token == null ? null : twoFactorTokens.get(token);
        if (a == null) return fail(LOGIN_FAILED, "No second login step is pending for this token.");
        if (!twoFactorCodes.get(token).equals(str(req, "code"))) return fail("40125", "The code is not correct.");
        twoFactorTokens.remove(token);
        twoFactorCodes.remove(token);
        return ok(loginData(a));
    }

    private Reply regenerateCode(Call c) {
        String token = str(c.json(), "token");
        if (token == null || !twoFactorTokens.containsKey(token)) return fail(LOGIN_FAILED, "No second login step is pending for this token.");
        String code;
        do {
            code = newCode();
        } while (code.equals(twoFactorCodes.get(token)));
        twoFactorCodes.put(token, code);
        return ok(new JsonObject());
    }

    private Reply authorizationKey(Call c) {
        JsonObject info = obj(c.json(), "userInfo");
        String type = str(info, "userType");
        if (!"guest".equals(type) && !"box".equals(type)) return fail(BAD_REQUEST, "Unknown user type.");
        if ("guest".equals(type) && info.has("accessCode") && findByAccessCode(str(info, "accessCode")) == null) {
            return fail(NOT_FOUND, "No meeting has this access code.");
        }
        JsonObject data = new JsonObject();
        data.addProperty("authorizationKey", newSession(null, type).key);
        data.addProperty("licenseStatus", LICENSE_STATUS);
        data.addProperty("expiryDateUTC", System.currentTimeMillis() + 24L * 3600_000L);
        data.addProperty("authorizedFor", type);
        return ok(data);
    }

    private JsonObject loginSync(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userID", a.userID);
        o.addProperty("displayName", a.displayName);
        o.addProperty("email", a.email);
        o.addProperty("profileImageURL", a.profileImageURL);
        o.addProperty("profileCustomImage", String.valueOf(a.profileCustomImage));
        o.addProperty("profileImageSquare", String.valueOf(a.profileImageSquare));
        o.addProperty("status", "active");
        JsonObject channel = new JsonObject();
        channel.addProperty("domain", controlHost);
        channel.addProperty("port", controlPort);
        o.add("channelServer", channel);
        o.addProperty("companyName", a.companyName);
        o.addProperty("customerID", a.customerID);
        return o;
    }

    private Reply logout(Call c) {
        devices.remove(str(obj(c.json(), "device"), "deviceID"));
        sessions.remove(c.session.key);
        return ok(new JsonObject());
    }

    private Reply registerDevice(Call c) {
        JsonObject device = obj(c.json(), "device");
        String id = str(device, "deviceID");
        if (id == null || id.isEmpty()) return fail(BAD_REQUEST, "The device has no ID.");
        devices.put(id, device);
        return ok(new JsonObject());
    }

    private Reply changePassword(Call c, Account me) {
        JsonObject info = obj(c.json(), "userInfo");
        Account a = me != null ? me : accounts.values().stream()
                .filter(x -> x.userID.equals(str(info, "userID")) || x.username.equals(str(info, "userID"))).findFirst().orElse(null);
        if (a == null) return fail(NOT_FOUND, "No such user.");
        String current = str(info, "currentPassword");
        if (me == null && current == null) return fail(UNAUTHORIZED, "The current password is needed.");
        if (current != null && !current.equals(a.password)) return fail("40132", "The current password is not correct.");
        String next = str(info, "password");
        if (next == null || next.length() < 6) return fail(BAD_REQUEST, "The new password is too short.");
        a.password = next;
        a.passwordExpired = false;
        return ok(new JsonObject());
    }

    private Reply sendEmail(Call c) {
        String email = str(obj(c.json(), "emailSendRequest"), "emailAddress");
        for (Account a : accounts.values()) {
            if (a.email.equalsIgnoreCase(String.valueOf(email))) return ok(new JsonObject());
        }
        return fail(NOT_FOUND, "No account has this e-mail address.");
    }

    private Reply accessKey(Call c) {
        JsonObject o = new JsonObject();
        o.addProperty("username", "pns-" + c.session.key.substring(0, 8));
        o.addProperty("password", sha1(c.session.key).substring(0, 16));
        o.addProperty("expireTimestamp", System.currentTimeMillis() + 3600_000L);
        return ok(o);
    }

    // ---- conferences ----------------------------------------------------------------------------

    private Conference findByAccessCode(String code) {
        for (Conference c : conferences.values()) {
            if (code != null && code.equals(str(c.conference, "accessCode"))) return c;
        }
        return null;
    }

    private Conference findLive(JsonObject req) {
        Conference c = null;
        if (req.has("conferenceID")) c = conferences.get(str(req, "conferenceID"));
        if (c == null && req.has("accessCode")) c = findByAccessCode(str(req, "accessCode"));
        if (c == null && req.has("channelNumber")) {
            for (Conference x : conferences.values()) {
                if (str(req, "channelNumber").equals(str(x.conference, "channelNumber")) && !"ended".equals(str(x.conference, "status"))) c = x;
            }
        }
        return c;
    }

    private JsonObject newEndpoint(JsonObject given, Account me, String userType) {
        JsonObject ep = given == null ? new JsonObject() : given.deepCopy();
        ep.addProperty("endpointID", "ep" + ids.incrementAndGet());
        ep.addProperty("userType", userType);
        ep.addProperty("joinedDate", String.valueOf(System.currentTimeMillis()));
        ep.addProperty("status", "joined");
        if (me != null) {
            ep.addProperty("userID", me.userID);
            ep.addProperty("email", me.email);
            ep.addProperty("customerID", me.customerID);
            if (!ep.has("displayName")) ep.addProperty("displayName", me.displayName);
        }
        return ep;
    }

    private JsonObject hosts() {
        JsonObject h = new JsonObject();
        h.add("controlServer", serverInfo(controlHost, controlPort, "ws"));
        h.add("mediaServer", serverInfo(controlHost, controlPort, "ws"));
        h.add("advancedServer", serverInfo(controlHost, controlPort, "ws"));
        h.add("webServer", serverInfo("127.0.0.1", getPort(), "http"));
        h.add("documentServer", serverInfo("127.0.0.1:" + getPort(), getPort(), "http"));
        return h;
    }

    private static JsonObject serverInfo(String host, int port, String protocol) {
        JsonObject o = new JsonObject();
        o.addProperty("IPv4", host);
        o.addProperty("port", port);
        o.addProperty("protocolName", protocol);
        if (!host.contains(":")) o.addProperty("domain", host);
        o.addProperty("protocol", protocol);
        return o;
    }

    private JsonObject conferenceReply(Conference c, JsonObject endpoint) {
        JsonObject o = new JsonObject();
        o.add("conference", c.conference);
        o.add("endpoint", endpoint);
        o.add("hosts", hosts());
        JsonObject mqtt = new JsonObject();
        mqtt.addProperty("username", c.mqttUser);
        mqtt.addProperty("password", c.mqttPassword);
        o.add("mqttAuthentication", mqtt);
        o.add("documents", gson.toJsonTree(c.documents));
        o.addProperty("channelName", str(c.conference, "title"));
        o.addProperty("maxDocumentFileSize", "20971520");
        o.addProperty("videoConferenceBitrate", "1000");
        o.addProperty("screenShareConferenceBitrate", "1500");
        o.addProperty("freeUserNoLimit", "false");
        return o;
    }

    private Reply createConference(Call call, Account me) {
        JsonObject rcd = obj(call.json(), "RCD");
        JsonObject req = obj(rcd, "conference");
        if (req.has("channelNumber")) {
            Conference live = findLive(req);
            if (live != null && !"ended".equals(str(live.conference, "status"))) {
                return fail("40706", "A meeting is already open in this channel.");
            }
        }
        Conference c = new Conference();
        c.conference = req.deepCopy();
        String id = "conf" + ids.incrementAndGet();
        c.conference.addProperty("conferenceID", id);
        c.conference.addProperty("accessCode", String.valueOf(100000 + Math.abs(id.hashCode()) % 900000));
        if (!c.conference.has("title")) c.conference.addProperty("title", me != null ? me.displayName + "'s meeting" : "Meeting");
        c.conference.addProperty("status", "online");
        c.conference.addProperty("startTimeUTC", String.valueOf(System.currentTimeMillis()));
        c.conference.addProperty("licenseType", me != null ? "enterprise" : "free");
        if (!c.conference.has("lock")) {
            JsonObject lock = new JsonObject();
            lock.addProperty("isLocked", false);
            c.conference.add("lock", lock);
        }
        c.mqttUser = "mqtt-" + id;
        c.mqttPassword = sha1(id).substring(0, 16);
        c.ownerCustomerID = me != null ? me.customerID : null;
        conferences.put(id, c);
        JsonObject ep = newEndpoint(obj(rcd, "endpoint"), me, call.session.userType);
        ep.addProperty("role", "owner");
        c.endpoints.put(str(ep, "endpointID"), ep);
        if (me != null) me.history.add(historyEntry(c));
        publishRoom(c);
        if ("AMS".equals(str(req, "conferenceMediaType")) && onLiveMeeting != null) onLiveMeeting.accept(id);
        return ok(conferenceReply(c, ep));
    }

    private Reply joinConference(Call call, Account me) {
        JsonObject rcd = obj(call.json(), "RCD");
        JsonObject req = obj(rcd, "conference");
        Conference c = findLive(req);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        if ("ended".equals(str(c.conference, "status"))) return fail(ROOM_EXPIRED, "The meeting has ended.");
        JsonObject lock = obj(c.conference, "lock");
        if (lock.has("isLocked") && lock.get("isLocked").getAsBoolean()) {
            String pw = str(lock, "password") != null ? str(lock, "password") : str(c.conference, "password");
            if (pw == null || !pw.equals(str(req, "password"))) return fail(ROOM_ACCESS_DENIED, "The meeting is locked.");
        }
        JsonObject ep = newEndpoint(obj(rcd, "endpoint"), me, call.session.userType);
        ep.addProperty("role", "participant");
        c.endpoints.put(str(ep, "endpointID"), ep);
        if (me != null) me.history.add(historyEntry(c));
        return ok(conferenceReply(c, ep));
    }

    private Conference conferenceOf(JsonObject rcd) {
        return conferences.get(str(obj(rcd, "conference"), "conferenceID"));
    }

    private Reply participate(Call call) {
        JsonObject rcd = obj(call.json(), "RCD");
        Conference c = conferenceOf(rcd);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        JsonObject ep = c.endpoints.get(str(obj(rcd, "endpoint"), "endpointID"));
        if (ep == null) return fail(NOT_FOUND, "No such endpoint.");
        ep.addProperty("status", "participating");
        return ok(new JsonObject());
    }

    private Reply conferenceInfo(Call call) {
        JsonObject req = new JsonObject();
        for (Map.Entry<String, String> e : call.query.entrySet()) req.addProperty(e.getKey(), e.getValue());
        Conference c = findLive(req);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        if ("ended".equals(str(c.conference, "status"))) return fail(ROOM_EXPIRED, "The meeting has ended.");
        JsonObject o = new JsonObject();
        o.add("conference", c.conference);
        o.add("endpointList", gson.toJsonTree(new ArrayList<>(c.endpoints.values())));
        o.add("documents", gson.toJsonTree(c.documents));
        JsonObject lock = obj(c.conference, "lock");
        o.addProperty("isRequiredPassword", lock.has("isLocked") && lock.get("isLocked").getAsBoolean());
        return ok(o);
    }

    private Reply leave(Call call) {
        JsonObject rcd = obj(call.json(), "RCD");
        Conference c = conferenceOf(rcd);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        String epId = str(obj(rcd, "endpoint"), "endpointID");
        if (epId == null) epId = str(rcd, "endpointID");
        if (c.endpoints.remove(epId) == null) return fail(NOT_FOUND, "No such endpoint.");
        if (rcd.has("closeForcedByHost") && rcd.get("closeForcedByHost").getAsBoolean()) {
            // The host ends the meeting for everyone: the control server tells the others.
            c.endpoints.clear();
            if (onEndedByHost != null) onEndedByHost.accept(str(c.conference, "conferenceID"));
        } else {
            // One endpoint leaves: the control server takes it out and tells the others, as on its connection's Will.
            String conferenceID = str(c.conference, "conferenceID");
            publish("rm/control/" + conferenceID + "/" + epId, ("{\"conferenceLeave\":{\"conferenceID\":\"" + conferenceID
                    + "\",\"endpointID\":\"" + epId + "\"}}").getBytes(StandardCharsets.UTF_8));
        }
        if (c.endpoints.isEmpty()) {
            c.conference.addProperty("status", "ended");
            publishRoom(c);
        }
        return ok(new JsonObject());
    }

    private Reply updateConference(Call call) {
        JsonObject rcd = obj(call.json(), "RCD");
        Conference c = conferenceOf(rcd);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        for (Map.Entry<String, JsonElement> e : obj(rcd, "conference").entrySet()) {
            if (!e.getKey().equals("conferenceID")) c.conference.add(e.getKey(), e.getValue());
        }
        JsonObject lock = obj(c.conference, "lock");
        if (lock.has("isLocked") && lock.get("isLocked").getAsBoolean() && "password".equals(str(lock, "lockType")) && str(lock, "password") == null) {
            // A password lock without a password: the server gives one.
            lock.addProperty("password", String.valueOf(1000 + ids.incrementAndGet() % 9000));
        }
        if (rcd.has("documents")) {
            for (JsonElement d : rcd.getAsJsonArray("documents")) c.documents.add(d.getAsJsonObject());
        }
        JsonObject answer = new JsonObject();
        answer.add("conference", c.conference);
        return ok(answer);
    }

    private Reply updateEndpoint(Call call) {
        JsonObject rcd = obj(call.json(), "RCD");
        Conference c = conferenceOf(rcd);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        JsonObject given = obj(rcd, "endpoint");
        JsonObject ep = c.endpoints.get(str(given, "endpointID"));
        if (ep == null) return fail(NOT_FOUND, "No such endpoint.");
        for (Map.Entry<String, JsonElement> e : given.entrySet()) {
            if (!e.getKey().equals("updateType")) ep.add(e.getKey(), e.getValue());
        }
        return ok(new JsonObject());
    }

    private Reply channels(Call call, Account me) {
        String customer = call.q("customerID") != null ? call.q("customerID") : me != null ? me.customerID : null;
        Map<String, JsonObject> byNumber = new LinkedHashMap<>();
        for (Conference c : conferences.values()) {
            if (!c.conference.has("channelNumber") || customer == null || !customer.equals(c.ownerCustomerID)) continue;
            byNumber.put(str(c.conference, "channelNumber"), channelOf(c));
        }
        // The customer's rooms 1 to maxConferenceCount, in order; offline (an empty room) where no meeting runs.
        int maxConferenceCount = MAX_CONFERENCE_COUNT;
        JsonArray rooms = new JsonArray();
        for (int n = 1; n <= maxConferenceCount; n++) {
            JsonObject ch = byNumber.get(String.valueOf(n));
            if (ch == null) {
                ch = new JsonObject();
                ch.addProperty("channelNumber", n);
                ch.addProperty("channelType", "offline");
                ch.addProperty("isLocked", false);
                ch.add("participants", new JsonArray());
            }
            rooms.add(ch);
        }
        JsonObject o = new JsonObject();
        o.add("conferences", rooms);
        JsonObject mqtt = new JsonObject();
        mqtt.addProperty("username", "lobby-" + call.session.key.substring(0, 8));
        mqtt.addProperty("password", sha1(call.session.key).substring(0, 16));
        o.add("mqttAuthentication", mqtt);
        o.addProperty("maxConferenceCount", String.valueOf(maxConferenceCount));
        return ok(o);
    }

    /** A meeting's room as the channel list and the lobby topic show it: its title, state, lock and participants. */
    private JsonObject channelOf(Conference c) {
        JsonObject ch = new JsonObject();
        ch.addProperty("channelNumber", Integer.parseInt(str(c.conference, "channelNumber")));
        ch.addProperty("title", str(c.conference, "title"));
        boolean ended = "ended".equals(str(c.conference, "status"));
        ch.addProperty("channelType", ended ? "offline" : "online");
        JsonObject lock = obj(c.conference, "lock");
        ch.addProperty("isLocked", lock.has("isLocked") && lock.get("isLocked").getAsBoolean());
        if (lock.has("lockType")) ch.add("lockType", lock.get("lockType"));
        ch.addProperty("startTimeUTC", Long.parseLong(str(c.conference, "startTimeUTC")));
        ch.addProperty("chargeStartTimeUTC", Long.parseLong(str(c.conference, "startTimeUTC")));
        JsonArray people = new JsonArray();
        if (!ended) {
            for (JsonObject ep : c.endpoints.values()) {
                JsonObject u = new JsonObject();
                u.add("userID", ep.get("userID"));
                u.add("displayName", ep.get("displayName"));
                u.add("userType", ep.get("userType"));
                people.add(u);
            }
        }
        ch.add("participants", people);
        return ch;
    }

    /**
     * Tells the customer's lobby (rm/lobby/{customerID} on the broker) that a meeting started or ended in
     * one of its rooms: {"channelStatusChanged": room, "maxConferenceCount": n}, as Home's channel list reads it.
     */
    private void publishRoom(Conference c) {
        String number = str(c.conference, "channelNumber");
        if (c.ownerCustomerID == null || number == null) return;
        JsonObject o = new JsonObject();
        o.add("channelStatusChanged", channelOf(c));
        o.addProperty("maxConferenceCount", MAX_CONFERENCE_COUNT);
        publish("rm/lobby/" + c.ownerCustomerID, o.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Publishes on the broker, through the web server's own client there, one message at a time. */
    private void publish(String topic, byte[] payload) {
        String broker = "ws://" + controlHost + ":" + controlPort;
        lobby.execute(() -> {
            try {
                if (lobbyClient == null || !lobbyClient.isConnected()) {
                    lobbyClient = new MqttClient(broker, "web-lobby-" + ids.incrementAndGet(), new MemoryPersistence());
                    lobbyClient.connect();
                }
                lobbyClient.publish(topic, payload, 0, false);
            } catch (MqttException e) {
                System.err.println("lobby: " + e);
            }
        });
    }

    private Reply getNotes(String id) {
        Conference c = conferences.get(id);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        return ok(c.notes == null ? new JsonObject() : c.notes);
    }

    private Reply putNotes(Call call, String id) {
        Conference c = conferences.get(id);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        JsonObject notes = obj(call.json(), "meetingNotes");
        if (notes.has("needEmailShare") && notes.get("needEmailShare").getAsBoolean()
                && (!notes.has("emailRecipients") || notes.get("emailRecipients").isJsonNull())) {
            return fail(BAD_REQUEST, "There is no one to send the notes to.");
        }
        c.notes = notes;
        return ok(new JsonObject());
    }

    /** The legacy image-share update: the captured image URLs of the conference. */
    private Reply putCaptureUrls(Call call, String id) {
        Conference c = conferences.get(id);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        JsonObject rcd = obj(call.json(), "RCD");
        if (!rcd.has("captureURLs")) return fail(BAD_REQUEST, "No image URLs were sent.");
        for (JsonElement u : rcd.getAsJsonArray("captureURLs")) c.captures.add(str(u.getAsJsonObject(), "URL"));
        return ok(new JsonObject());
    }

    private Reply invite(Call call, Account me) {
        JsonObject inv = obj(call.json(), "invitation");
        Conference c = conferences.get(str(inv, "conferenceID"));
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        int ok = 0;
        List<String> failed = new ArrayList<>();
        JsonArray users = inv.has("users") ? inv.getAsJsonArray("users") : new JsonArray();
        JsonArray sent = new JsonArray();
        for (JsonElement u : users) {
            String email = str(u.getAsJsonObject(), "email");
            Account to = email == null ? null : accounts.get(email);
            if (to == null) {
                failed.add(email);
            } else {
                ok++;
                sent.add(contactOf(to));
                c.invited.add(email);
            }
        }
        if (me != null && sent.size() > 0) {
            JsonObject recent = new JsonObject();
            JsonArray people = new JsonArray();
            for (JsonElement s : sent) {
                JsonObject p = s.getAsJsonObject().deepCopy();
                p.add("profileURL", p.get("profileImageURL"));
                people.add(p);
            }
            recent.add("contacts", people);
            recent.addProperty("date", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()));
            me.recentContacts.add(0, recent);
        }
        JsonObject o = new JsonObject();
        o.addProperty("countTotal", users.size());
        o.addProperty("countSuccess", ok);
        o.addProperty("countFail", failed.size());
        o.add("sendFailEmails", gson.toJsonTree(failed));
        return ok(o);
    }

    // ---- speech to text -------------------------------------------------------------------------

    private Conference conf(String id) {
        return id == null ? null : conferences.get(id);
    }

    private Reply sttLog(Call call) {
        Conference c = conf(call.q("conferenceID"));
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        int pageSize = call.q("pageSize") == null ? 25 : Integer.parseInt(call.q("pageSize"));
        JsonArray out = new JsonArray();
        for (JsonObject s : c.sttLog) {
            boolean after = call.q("timestamp") != null
                    ? s.get("timestamp").getAsLong() > Long.parseLong(call.q("timestamp"))
                    : call.q("seq") == null || s.get("seq").getAsInt() > Integer.parseInt(call.q("seq"));
            if (after && out.size() < pageSize) out.add(s);
        }
        return ok(out);
    }

    private Reply putStt(Call call) {
        JsonObject req = call.json();
        Conference c = conf(str(req, "conferenceID"));
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        int seq = req.has("seq") ? req.get("seq").getAsInt() : -1;
        for (JsonObject s : c.sttLog) {
            if (s.get("seq").getAsInt() == seq) {
                s.add("sentence", req.get("sentence"));
                return ok(new JsonObject());
            }
        }
        JsonObject s = new JsonObject();
        s.addProperty("seq", c.sttLog.size() + 1);
        s.add("endpointID", req.get("endpointID"));
        s.add("sentence", req.get("sentence"));
        s.addProperty("timestamp", System.currentTimeMillis());
        c.sttLog.add(s);
        return ok(new JsonObject());
    }

    private Reply deleteStt(Call call) {
        JsonObject req = call.json();
        Conference c = conf(str(req, "conferenceID"));
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        int seq = req.get("seq").getAsInt();
        boolean removed = c.sttLog.removeIf(s -> s.get("seq").getAsInt() == seq);
        return removed ? ok(new JsonObject()) : fail(NOT_FOUND, "No such sentence.");
    }

    private Reply sttCombined(Call call) {
        Conference c = conf(call.q("conferenceID"));
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        double after = call.q("combinedSeq") == null ? -1 : Double.parseDouble(call.q("combinedSeq"));
        int pageSize = call.q("pageSize") == null ? 25 : Integer.parseInt(call.q("pageSize"));
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject s : c.sttLog) {
            JsonObject o = s.deepCopy();
            o.addProperty("combinedSeq", s.get("seq").getAsDouble());
            all.add(o);
        }
        for (JsonObject g : c.summaries) {
            JsonObject o = g.deepCopy();
            o.add("seq", g.get("sttSeq"));
            o.add("summarySeq", g.get("sttSummarySeq"));
            o.addProperty("combinedSeq", Double.parseDouble(g.get("sttSeq").getAsInt() + "." + g.get("sttSummarySeq").getAsInt()));
            all.add(o);
        }
        all.sort((a, b) -> Double.compare(a.get("combinedSeq").getAsDouble(), b.get("combinedSeq").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject o : all) {
            if (o.get("combinedSeq").getAsDouble() > after && out.size() < pageSize) out.add(o);
        }
        return ok(out);
    }

    private Reply deleteAllStt(Call call) {
        Conference c = conf(str(call.json(), "conferenceID"));
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        c.sttLog.clear();
        c.summaries.clear();
        return ok(new JsonObject());
    }

    private Reply summaries(Call call) {
        Conference c = conf(call.q("conferenceID"));
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        int after = call.q("seq") == null ? -1 : Integer.parseInt(call.q("seq"));
        JsonArray out = new JsonArray();
        for (JsonObject g : c.summaries) if (g.get("sttSeq").getAsInt() > after) out.add(g);
        return ok(out);
    }

    /** A summary of the sentences so far: the stand-in joins them (no language model here). */
    private Reply requestSummary(Call call) {
        Map<String, String> form = formFields(call);
        Conference c = conf(form.get("conferenceID"));
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        if (c.sttLog.isEmpty()) return fail(BAD_REQUEST, "There is nothing to summarise yet.");
        int lastSeq = c.sttLog.get(c.sttLog.size() - 1).get("seq").getAsInt();
        StringBuilder text = new StringBuilder();
        for (JsonObject s : c.sttLog) {
            if (text.length() > 0) text.append(' ');
            text.append(str(s, "sentence"));
        }
        int summarySeq = 1;
        for (JsonObject g : c.summaries) if (g.get("sttSeq").getAsInt() == lastSeq) summarySeq++;
        JsonObject g = new JsonObject();
        g.addProperty("sttSummaryID", "sum" + ids.incrementAndGet());
        g.addProperty("sttSeq", lastSeq);
        g.addProperty("sttSummarySeq", summarySeq);
        g.addProperty("sentence", text.length() > 200 ? text.substring(0, 200) : text.toString());
        g.addProperty("timestamp", System.currentTimeMillis());
        g.addProperty("endpointID", form.get("endpointID"));
        g.addProperty("summaryType", "text");
        g.addProperty("language", form.get("language"));
        c.summaries.add(g);
        return ok(null);
    }

    private JsonObject findSummary(String id) {
        for (Conference c : conferences.values()) {
            for (JsonObject g : c.summaries) if (id.equals(str(g, "sttSummaryID"))) return g;
        }
        return null;
    }

    private Reply modifySummary(Call call, String id) {
        JsonObject g = findSummary(id);
        if (g == null) return fail(NOT_FOUND, "No such summary.");
        Map<String, String> form = formFields(call);
        g.addProperty("sentence", form.get("summary"));
        return ok(null);
    }

    private Reply deleteSummary(String id) {
        for (Conference c : conferences.values()) {
            if (c.summaries.removeIf(g -> id.equals(str(g, "sttSummaryID")))) return ok(null);
        }
        return fail(NOT_FOUND, "No such summary.");
    }

    private Reply deleteSummariesOf(String conferenceID, int seq) {
        Conference c = conf(conferenceID);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        c.summaries.removeIf(g -> g.get("sttSeq").getAsInt() == seq);
        return ok(null);
    }

    // ---- documents ------------------------------------------------------------------------------

    private Reply uploadDocument(Call call) {
        Part file = null;
        for (Part p : multipart(call)) if (p.fileName != null) file = p;
        if (file == null || file.data.length == 0) return fail(BAD_REQUEST, "No file was sent.");
        Document d = new Document();
        d.fileId = "doc" + ids.incrementAndGet();
        d.uploadDir = "upload/" + d.fileId;
        d.fileName = file.fileName;
        d.contentType = file.contentType;
        d.size = file.data.length;
        d.uploadedAt = System.currentTimeMillis();
        documents.put(d.fileId, d);
        JsonObject o = new JsonObject();
        o.addProperty("uploadDir", d.uploadDir);
        o.addProperty("fileName", d.fileName);
        o.addProperty("fileId", d.fileId);
        o.addProperty("contentType", d.contentType);
        return ok(o);
    }

    /** Conversion takes a moment: pages appear one per 100 ms, one page per 64 KiB of the file. */
    private Reply documentProgress(Call call) {
        Document d = documents.get(call.q("fileId"));
        if (d == null || !d.uploadDir.equals(call.q("uploadDir"))) return fail(NOT_FOUND, "No such document.");
        int pages = Math.max(1, d.size / 65536 + 1);
        int done = (int) Math.min(pages, (System.currentTimeMillis() - d.uploadedAt) / 100);
        JsonObject o = new JsonObject();
        o.addProperty("total", pages);
        o.addProperty("originalEncryptCount", done);
        return ok(o);
    }

    private Reply deleteDocument(Call call) {
        JsonObject req = call.json();
        Conference c = conf(str(req, "conferenceID"));
        String fileId = str(req, "documentFileID");
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        boolean removed = c.documents.removeIf(d -> fileId != null && fileId.equals(str(d, "fileId")));
        documents.remove(fileId);
        return removed ? ok(new JsonObject()) : fail(NOT_FOUND, "No such document.");
    }

    private Reply capturedImage(Call call, String conferenceID) {
        Conference c = conf(conferenceID);
        if (c == null) return fail(NOT_FOUND, "No such meeting.");
        List<String> urls = new ArrayList<>();
        for (Part p : multipart(call)) {
            if (p.fileName == null || p.data.length == 0) continue;
            String url = baseUrl() + "/captured/" + conferenceID + "/" + (c.captures.size() + 1) + ".jpg";
            c.captures.add(url);
            urls.add(url);
        }
        if (urls.isEmpty()) return fail(BAD_REQUEST, "No image was sent.");
        JsonObject o = new JsonObject();
        o.add("captureURLs", gson.toJsonTree(urls));
        return ok(o);
    }

    // ---- reservations ---------------------------------------------------------------------------

    private static final SimpleDateFormat DAY = new SimpleDateFormat("yyyyMMdd", Locale.US);
    private static final SimpleDateFormat MINUTE = new SimpleDateFormat("yyyyMMdd HHmm", Locale.US);

    private static long parseMinute(String value, String zone) {
        try {
            SimpleDateFormat f = (SimpleDateFormat) MINUTE.clone();
            f.setTimeZone(TimeZone.getTimeZone(zone == null ? "UTC" : zone));
            return f.parse(value).getTime();
        } catch (Exception e) {
            throw new IllegalArgumentException("bad date " + value);
        }
    }

    private Reply saveReservation(Call call, Account me, String existingId) {
        JsonObject r = call.json();
        if (str(r, "title") == null || str(r, "title").trim().isEmpty()) return fail(BAD_REQUEST, "The reservation has no title.");
        long start = parseMinute(str(r, "startDate"), str(r, "timezone"));
        long end = parseMinute(str(r, "endDate"), str(r, "timezone"));
        if (end <= start) return fail(BAD_REQUEST, "The reservation ends before it starts.");
        JsonObject stored;
        if (existingId == null) {
            stored = r.deepCopy();
            stored.addProperty("reservationID", "res" + ids.incrementAndGet());
        } else {
            stored = reservations.get(existingId);
            if (stored == null) return fail(NOT_FOUND, "No such reservation.");
            for (Map.Entry<String, JsonElement> e : r.entrySet()) stored.add(e.getKey(), e.getValue());
        }
        stored.addProperty("reservationDateID", str(stored, "reservationID") + "-" + DAY.format(new Date(start)));
        stored.addProperty("startTimeUTC", start);
        stored.addProperty("endTimeUTC", end);
        stored.addProperty("ownerUserID", me.userID);
        reservations.put(str(stored, "reservationID"), stored);
        return ok(stored);
    }

    /**
     * The member's reservations grouped by day (in the given time zone): between startDate and
     * endDate, or, paging, the first `count` days from startDate (scrollType AFTER), the last
     * `count` days before it (BEFORE), or both (ALL).
     */
    private Reply reservationList(Call call, Account me) {
        String zone = call.q("timezone") == null ? "UTC" : call.q("timezone");
        SimpleDateFormat day = (SimpleDateFormat) DAY.clone();
        day.setTimeZone(TimeZone.getTimeZone(zone));
        long from, to = Long.MAX_VALUE;
        try {
            from = day.parse(call.q("startDate")).getTime();
            if (call.q("endDate") != null) to = day.parse(call.q("endDate")).getTime() + 24L * 3600_000L;
        } catch (Exception e) {
            return fail(BAD_REQUEST, "bad date");
        }
        java.util.TreeMap<String, JsonArray> byDay = new java.util.TreeMap<>();
        for (JsonObject r : reservations.values()) {
            if (!me.userID.equals(str(r, "ownerUserID"))) continue;
            long start = r.get("startTimeUTC").getAsLong();
            JsonObject item = new JsonObject();
            for (String k : new String[]{"reservationID", "reservationDateID", "title", "startTimeUTC", "endTimeUTC", "reservationMembers"}) {
                if (r.has(k)) item.add(k, r.get(k));
            }
            if (!item.has("reservationMembers")) item.add("reservationMembers", new JsonArray());
            byDay.computeIfAbsent(day.format(new Date(start)), k -> new JsonArray()).add(item);
        }
        String first = day.format(new Date(from));
        List<String> days = new ArrayList<>();
        if (call.q("endDate") != null) {
            days.addAll(byDay.subMap(first, true, day.format(new Date(to - 1)), true).keySet());
        } else {
            int count = call.q("count") == null ? 10 : Integer.parseInt(call.q("count"));
            String type = call.q("scrollType") == null ? "AFTER" : call.q("scrollType");
            if (!"AFTER".equals(type)) {
                List<String> before = new ArrayList<>(byDay.headMap(first, false).keySet());
                days.addAll(before.subList(Math.max(0, before.size() - count), before.size()));
            }
            if (!"BEFORE".equals(type)) {
                for (String d : byDay.tailMap(first, true).keySet()) {
                    if (days.size() >= count * ("ALL".equals(type) ? 2 : 1)) break;
                    days.add(d);
                }
            }
        }
        JsonArray out = new JsonArray();
        for (String d : days) {
            JsonObject o = new JsonObject();
            o.addProperty("date", d);
            o.add("details", byDay.get(d));
            out.add(o);
        }
        return ok(out);
    }

    /** By the reservation's ID or by its date's ID (the schedule list's cards ask by the date's). */
    private Reply getReservation(String id) {
        JsonObject r = reservations.get(id);
        for (JsonObject x : reservations.values()) if (r == null && id.equals(str(x, "reservationDateID"))) r = x;
        return r == null ? fail(NOT_FOUND, "No such reservation.") : ok(r);
    }

    private Reply deleteReservation(String id) {
        return reservations.remove(id) == null ? fail(NOT_FOUND, "No such reservation.") : ok(new JsonObject());
    }

    /** The access code once the reserved meeting is open, else the date ID to open it with. */
    private Reply shareReservation(String id, Account me) {
        JsonObject r = reservations.get(id);
        if (r == null) return fail(NOT_FOUND, "No such reservation.");
        JsonObject o = new JsonObject();
        o.add("reservationDateID", r.get("reservationDateID"));
        for (Conference c : conferences.values()) {
            if (str(r, "reservationDateID").equals(str(c.conference, "reservationDateID")) && !"ended".equals(str(c.conference, "status"))) {
                o.add("accessCode", c.conference.get("accessCode"));
            }
        }
        return ok(o);
    }

    // ---- people ---------------------------------------------------------------------------------

    private JsonObject contactOf(Account a) {
        JsonObject o = new JsonObject();
        o.addProperty("userID", a.userID);
        o.addProperty("displayName", a.displayName);
        o.addProperty("email", a.email);
        o.addProperty("profileImageURL", a.profileImageURL);
        o.addProperty("department", a.companyName);
        o.addProperty("jobTitle", "");
        return o;
    }

    private Reply contacts(Account me) {
        JsonArray out = new JsonArray();
        for (Account a : accounts.values()) {
            if (a != me && a.customerID.equals(me.customerID)) out.add(contactOf(a));
        }
        return ok(out);
    }

    private Reply recentContacts(Account me) {
        return ok(gson.toJsonTree(me.recentContacts));
    }

    private JsonObject historyEntry(Conference c) {
        JsonObject o = new JsonObject();
        o.add("conferenceID", c.conference.get("conferenceID"));
        o.add("title", c.conference.get("title"));
        o.addProperty("date", System.currentTimeMillis());
        return o;
    }

    private Reply history(Call call, String userHash) {
        Account a = null;
        for (Account x : accounts.values()) if (sha1(x.userID).equals(userHash)) a = x;
        if (a == null) return fail(NOT_FOUND, "No such user.");
        List<JsonObject> list = new ArrayList<>();
        if ("search".equals(call.q("method"))) {
            String key = call.q("key") == null ? "" : call.q("key").toLowerCase(Locale.ROOT);
            for (JsonObject h : a.history) if (String.valueOf(str(h, "title")).toLowerCase(Locale.ROOT).contains(key)) list.add(h);
        } else {
            int page = call.q("page") == null ? 1 : Integer.parseInt(call.q("page"));
            int per = call.q("countPerPage") == null ? 20 : Integer.parseInt(call.q("countPerPage"));
            for (int i = (page - 1) * per; i < Math.min(a.history.size(), page * per); i++) list.add(a.history.get(i));
        }
        JsonObject inner = new JsonObject();
        inner.add("histories", gson.toJsonTree(list));
        JsonObject o = new JsonObject();
        o.add("history", inner);
        return ok(o);
    }

    private Reply profileDefaults() {
        JsonArray out = new JsonArray();
        for (String type : new String[]{"A", "B", "C", "D"}) {
            JsonObject g = new JsonObject();
            g.addProperty("type", type);
            JsonArray urls = new JsonArray();
            for (int i = 1; i <= 3; i++) urls.add("/images/profile/" + type + i + ".png");
            g.add("urls", urls);
            out.add(g);
        }
        return ok(out);
    }

    private Reply saveProfile(Call call, Account me) {
        Map<String, String> form = new LinkedHashMap<>();
        byte[] image = null;
        for (Part p : multipart(call)) {
            if (p.fileName != null) image = p.data;
            else form.put(p.name, new String(p.data, StandardCharsets.UTF_8));
        }
        String name = form.get("name");
        if (name == null || name.trim().isEmpty()) return fail(BAD_REQUEST, "The name is empty.");
        me.displayName = name;
        me.profileImageSquare = Boolean.parseBoolean(form.get("profileImageSquare"));
        me.profileCustomImage = Boolean.parseBoolean(form.get("profileCustomImage"));
        if (image != null) {
            me.profileImageURL = "/images/user/" + me.userID + "-" + sha1(new String(image, StandardCharsets.ISO_8859_1)).substring(0, 8) + ".jpg";
        } else if (form.get("profileImageUrl") != null) {
            me.profileImageURL = form.get("profileImageUrl");
        }
        JsonObject o = new JsonObject();
        o.addProperty("userId", me.userID);
        o.addProperty("name", me.displayName);
        o.addProperty("profileImageUrl", me.profileImageURL);
        o.addProperty("profileImageSquare", me.profileImageSquare);
        o.addProperty("profileCustomImage", me.profileCustomImage);
        return ok(o);
    }

    private Reply backgroundDefaults() {
        JsonArray out = new JsonArray();
        for (int i = 1; i <= 4; i++) {
            JsonObject o = new JsonObject();
            o.addProperty("url", "/images/background/" + i + ".jpg");
            out.add(o);
        }
        return ok(out);
    }

    private Reply saveBackground(Call call, Account me) {
        for (Part p : multipart(call)) {
            if (p.fileName != null && p.data.length > 0) {
                me.background = "/images/background/user/" + me.userID + ".jpg";
                return ok(me.background);
            }
        }
        return fail(BAD_REQUEST, "No image was sent.");
    }

    // ---- helpers --------------------------------------------------------------------------------

    private static final class Part {
        String name, fileName, contentType;
        byte[] data;
    }

    /** The parts of a multipart/form-data body (any part names). */
    private static List<Part> multipart(Call call) {
        List<Part> parts = new ArrayList<>();
        if (call.contentType == null || !call.contentType.startsWith("multipart/")) return parts;
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(call.contentType);
        if (!bm.find()) return parts;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = call.body;
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Part p = new Part();
            Matcher nm = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (nm.find()) p.name = nm.group(1);
            Matcher fm = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fm.find()) p.fileName = fm.group(1);
            Matcher cm = Pattern.compile("(?i)Content-Type:\\s*(\\S+)").matcher(headers);
            if (cm.find()) p.contentType = cm.group(1);
            int dataEnd = next - 2; // CRLF before the delimiter
            p.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, dataEnd));
            parts.add(p);
            pos = next;
        }
        return parts;
    }

    private static Map<String, String> formFields(Call call) {
        Map<String, String> form = new LinkedHashMap<>();
        for (Part p : multipart(call)) if (p.fileName == null) form.put(p.name, new String(p.data, StandardCharsets.UTF_8));
        return form;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject obj(JsonObject o, String name) {
        return o != null && o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    private static String str(JsonObject o, String name) {
        if (o == null || !o.has(name) || o.get(name).isJsonNull()) return null;
        JsonElement e = o.get(name);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Hex SHA-1, as the app hashes user IDs for the history path. */
    public static String sha1(String s) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the server until the process ends. Arguments: [port] [controlHost:controlPort]
     * [username:password:displayName:customerID | signingKey=<hash> ...]. Without accounts one
     * member account "member@example.com" / "password1" of customer "demo" is made. The integrity
     * check accepts only the signing-key hashes given.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        WebServer s = new WebServer(port);
        if (args.length > 1) {
            String[] hp = args[1].split(":");
            s.setControlServer(hp[0], Integer.parseInt(hp[1]));
        }
        boolean any = false;
        for (int i = 2; i < args.length; i++) {
            if (args[i].startsWith("signingKey=")) {
                s.registerSigningKey(args[i].substring("signingKey=".length()));
                continue;
            }
            String[] a = args[i].split(":", 4);
            s.addAccount(a[0], a[1], a.length > 2 ? a[2] : a[0], a.length > 3 ? a[3] : "demo");
            any = true;
        }
        if (!any) s.addAccount("member@example.com", "password1", "Member", "demo");
        s.start();
        System.out.println("Web API stand-in on " + s.baseUrl());
    }
}
