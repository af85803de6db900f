// Stand-in for the meeting web API server (the server the app's RestAPI / WebServiceManager call),
// run on this machine for the tests and the start command. It keeps its own state in memory
// (accounts and sessions, channels, conferences and their endpoints, reservations, contacts and
// invitations, meeting notes, documents and their conversion, profile and background images,
// speech-to-text logs, error logs) and answers in the app's JSON envelope
// {"returnCode", "message", "returnData"}, "40100" being the app's success code. It also serves
// GET /public/service/webview/* from stubs/servers/web/public/service/webview/.
// The member login answers a licence status that the app refuses ("expired"); a member session
// is made by a test with openSession(userID). The API host of the app is pointed at it through the
// app's own server setting (PREF_CONFERENCE_SERVER_API / _DOMAIN / _PROTOCOL).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.mqtt.MqttBroker;

public class WebServer {
    public static final String SUCCESS = "40100";
    /** The codes the client checks, as it reads them. */
    public static final String LOGIN_FAILED = "40101";
    public static final String UNAUTHORIZED = "40112";
    public static final String NOT_FOUND = "40405";
    public static final String ROOM_EXPIRED = "40119";
    public static final String ACCESS_DENIED = "40121";
    public static final String BAD_REQUEST = "40999";

    private static final Path WEB_ROOT = Paths.get("stubs/servers/web");

    private final Gson gson = new Gson();
    private final int requestedPort;
    private final MqttBroker broker;
    private final int mqttWebSocketPort;
    private HttpServer server;
    private ExecutorService executor;
    private final List<Route> routes = new ArrayList<>();
    private final AtomicInteger ids = new AtomicInteger(1000);

    // state
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, Conference> conferences = new LinkedHashMap<>();
    private final Map<String, JsonObject> reservations = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> recentContacts = new HashMap<>();
    private final Map<String, JsonObject> notes = new HashMap<>();
    private final Map<String, Document> documents = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> backgrounds = new HashMap<>();
    private final List<String> signingKeys = new ArrayList<>();
    private final List<JsonObject> cdrs = new ArrayList<>();
    private final List<JsonObject> accessLogs = new ArrayList<>();
    private final List<JsonObject> devices = new ArrayList<>();
    private final List<String> mails = new ArrayList<>();
    private final List<JsonObject> errorLogs = new ArrayList<>();

    /** A signed-in user or a guest; the key is its authorization key. */
    static class Session {
        final String userID;
        final boolean guest;

        Session(String userID, boolean guest) {
            this.userID = userID;
            this.guest = guest;
        }
    }

    static class Conference {
        final JsonObject data;
        final List<JsonObject> endpoints = new ArrayList<>();
        final List<JsonObject> documents = new ArrayList<>();
        final List<JsonObject> sttLog = new ArrayList<>();
        final List<JsonObject> summaries = new ArrayList<>();
        final List<String> members = new ArrayList<>();

        Conference(JsonObject data) {
            this.data = data;
        }

        String id() {
            return data.get("conferenceID").getAsString();
        }
    }

    static class Document {
        final String fileName;
        final String contentType;
        final int pages;

        Document(String fileName, String contentType, int pages) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.pages = pages;
        }
    }

    /** What a handler answers: a status, a content type and the body. */
    static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** A request as the handlers see it. */
    class Call {
        final HttpExchange exchange;
        final Matcher path;
        final Map<String, String> query = new HashMap<>();
        final byte[] body;
        final Session session;

        Call(HttpExchange exchange, Matcher path, byte[] body) {
            this.exchange = exchange;
            this.path = path;
            this.body = body;
            String raw = exchange.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String pair : raw.split("&")) {
                    int eq = pair.indexOf('=');
                    String key = eq < 0 ? pair : pair.substring(0, eq);
                    String value = eq < 0 ? "" : pair.substring(eq + 1);
                    query.put(decode(key), decode(value));
                }
            }
            String key = exchange.getRequestHeaders().getFirst("Authorization");
            session = key == null ? null : sessions.get(key);
        }

        JsonObject json() {
            String text = new String(body, StandardCharsets.UTF_8);
            return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
        }

        Map<String, Part> parts() {
            return Part.parse(exchange.getRequestHeaders().getFirst("Content-Type"), body);
        }

        String q(String name) {
            return query.get(name);
        }

        String group(int i) {
            return decode(path.group(i));
        }

        boolean member() {
            return session != null && !session.guest;
        }
    }

    interface Handler {
        Reply handle(Call call) throws Exception;
    }

    static class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    /** One part of a multipart/form-data body. */
    static class Part {
        final String fileName;
        final String contentType;
        final byte[] data;

        Part(String fileName, String contentType, byte[] data) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.data = data;
        }

        String text() {
            return new String(data, StandardCharsets.UTF_8);
        }

        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> parts = new LinkedHashMap<>();
            if (contentType == null || !contentType.contains("boundary=")) return parts;
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            while (start >= 0) {
                int headerStart = start + delimiter.length + 2;
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
                int next = indexOf(body, delimiter, headerStart);
                if (headerEnd < 0 || next < 0) break;
                String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.UTF_8);
                byte[] data = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String type = null;
                for (String line : headers.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) type = line.substring(13).trim();
                }
                if (name != null) parts.put(name, new Part(attribute(headers, "filename"), type, data));
                start = next;
            }
            return parts;
        }

        private static String attribute(String headers, String name) {
            Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? decode(m.group(1)) : null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) continue outer;
                }
                return i;
            }
            return -1;
        }
    }

    public WebServer(int port, MqttBroker broker) {
        this.requestedPort = port;
        this.broker = broker;
        this.mqttWebSocketPort = 0;
        routes();
    }

    /** A server whose meetings use the MQTT broker's WebSocket listener on this machine at that port. */
    public WebServer(int port, int mqttWebSocketPort) {
        this.requestedPort = port;
        this.broker = null;
        this.mqttWebSocketPort = mqttWebSocketPort;
        routes();
    }

    private int mqttPort() {
        return broker != null ? broker.getWebSocketPort() : mqttWebSocketPort;
    }

    /** A server on a free port of this machine; the broker (may be null) is the one the app's MQTT uses. */
    public static WebServer onFreePort(MqttBroker broker) {
        return new WebServer(0, broker);
    }

    public synchronized void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", requestedPort), 0);
        executor = Executors.newFixedThreadPool(4);
        server.setExecutor(executor);
        server.createContext("/", this::serve);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
        server = null;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The API base the app's server setting takes: http://127.0.0.1:port. */
    public String baseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    // region set-up, for the tests and main

    /** Adds a member account. */
    public synchronized JsonObject addAccount(String userID, String password, String displayName, String email) {
        JsonObject account = new JsonObject();
        account.addProperty("userID", userID);
        account.addProperty("displayName", displayName);
        account.addProperty("email", email);
        account.addProperty("customerID", "customer-1");
        account.addProperty("companyName", "Local company");
        account.addProperty("profileImageURL", "");
        account.addProperty("profileCustomImage", "false");
        account.addProperty("profileImageSquare", "false");
        account.addProperty("status", "activated");
        account.addProperty("department", "");
        account.addProperty("jobTitle", "");
        accounts.put(userID, account);
        passwords.put(userID, password);
        return account;
    }

    /** The session a member's login leaves: its authorization key. */
    public synchronized String openSession(String userID) {
        if (!accounts.containsKey(userID)) throw new IllegalArgumentException("no account " + userID);
        String key = UUID.randomUUID().toString();
        sessions.put(key, new Session(userID, false));
        return key;
    }

    /** Accepts the app's signing key hash at POST /android/check. */
    public synchronized void allowSigningKey(String hashKey) {
        signingKeys.add(hashKey);
    }

    /** A sentence the speech recognition of the media server heard from an endpoint. */
    public synchronized void addSpeech(String conferenceID, String endpointID, String sentence) {
        Conference conference = conference(conferenceID);
        JsonObject line = new JsonObject();
        line.addProperty("seq", conference.sttLog.size() + 1);
        line.addProperty("conferenceID", conferenceID);
        line.addProperty("endpointID", endpointID);
        line.addProperty("sentenceID", "sentence-" + ids.incrementAndGet());
        line.addProperty("sentence", sentence);
        line.addProperty("text", sentence);
        line.addProperty("language", "en");
        line.addProperty("timestamp", System.currentTimeMillis());
        line.addProperty("confidence", 1.0);
        conference.sttLog.add(line);
    }

    public synchronized List<JsonObject> errorLogs() {
        return new ArrayList<>(errorLogs);
    }

    public synchronized List<String> sentMails() {
        return new ArrayList<>(mails);
    }

    // endregion

    private void routes() {
        // accounts
        post("/account/login", this::login);
        post("/authorizationKey", this::authorizationKey);
        post("/account/logout", c -> {
            sessions.remove(c.exchange.getRequestHeaders().getFirst("Authorization"));
            return ok(new JsonObject());
        });
        get("/user", this::userSync);
        post("/device/register", c -> {
            requireMember(c);
            devices.add(c.json().getAsJsonObject("device"));
            return ok(new JsonObject());
        });
        post("/functions/sendEmail", this::sendEmail);
        post("/account/passwordChange(/init)?", this::changePassword);
        post("/account/login_code", c -> error(LOGIN_FAILED, "The code is not valid."));
        post("/account/login_code_regenerate", c -> error(LOGIN_FAILED, "The login is not valid."));
        get("/server/accessKey", c -> {
            requireSession(c);
            JsonObject data = new JsonObject();
            data.addProperty("username", "pns-" + c.session.userID);
            data.addProperty("password", UUID.randomUUID().toString());
            data.addProperty("expireTimestamp", System.currentTimeMillis() + 3_600_000L);
            return ok(data);
        });
        get("/room/ping", c -> ok(new JsonObject()));
        get("/globalOption", c -> ok(object("promotion", false)));
        get("/version/check", c -> ok(new JsonObject()));
        post("/android/check", c -> {
            String hash = c.json().get("hashKey").getAsString();
            return signingKeys.contains(hash) ? ok(hash) : error(ACCESS_DENIED, "This application is not signed by its publisher.");
        });
        get("/company/option", c -> ok(object("conferenceAutoLock", false)));
        post("/accessLog", c -> {
            accessLogs.add(c.json());
            return ok(new JsonObject());
        });
        post("/cdr/endpoint", c -> {
            cdrs.add(c.json());
            return ok(new JsonObject());
        });
        post("/errorLog", c -> {
            errorLogs.add(c.json());
            return ok(new JsonObject());
        });
        // conferences
        get("/conference/channels", this::channels);
        post("/conference/create", this::createConference);
        post("/conference/join", this::joinConference);
        post("/conference/participate", c -> updateEndpoint(c, "joined"));
        post("/endpoint/update", c -> updateEndpoint(c, null));
        get("/conference/info", this::conferenceInfo);
        post("/conference/leave", this::leaveConference);
        post("/conference/update", this::updateConference);
        post("/invitation", this::invite);
        get("/contact", this::contacts);
        get("/contact/recent", c -> {
            requireMember(c);
            return ok(gson.toJsonTree(recentContacts.getOrDefault(c.session.userID, new ArrayList<>())));
        });
        get("/conference/([^/]+)/notes", c -> {
            requireSession(c);
            JsonObject stored = notes.get(conference(c.group(1)).id());
            return ok(stored == null ? new JsonObject() : stored);
        });
        put("/conference/([^/]+)/notes", c -> {
            requireSession(c);
            Conference conference = conference(c.group(1));
            JsonObject body = c.json();
            JsonObject data = body.has("meetingNotes") ? body.getAsJsonObject("meetingNotes") : body;
            notes.put(conference.id(), data);
            if (data.has("needEmailShare") && data.get("needEmailShare").getAsBoolean() && data.has("emailRecipients")
                    && !data.get("emailRecipients").isJsonNull()) {
                mails.add("notes:" + data.get("emailRecipients").getAsString());
            }
            return ok(new JsonObject());
        });
        get("/conference/sttlog", this::sttLog);
        put("/conference/sttlog", c -> editStt(c, false));
        delete("/conference/sttlog", c -> editStt(c, true));
        get("/conference/stt", this::sttList);
        post("/conference/stt/delete-all", this::deleteAllStt);
        delete("/conference/stt/delete-all", this::deleteAllStt);
        get("/conference/stt-summary", c -> {
            requireSession(c);
            return ok(gson.toJsonTree(conference(c.q("conferenceID")).summaries));
        });
        post("/conference/stt-summary", this::summarize);
        post("/conference/stt-summary/([^/]+)", c -> {
            requireSession(c);
            JsonObject summary = summary(c.group(1));
            summary.addProperty("sentence", c.parts().get("summary").text());
            return ok(JsonNull.INSTANCE);
        });
        delete("/conference/stt-summary/([^/]+)", c -> {
            requireSession(c);
            JsonObject summary = summary(c.group(1));
            conferences.values().forEach(conference -> conference.summaries.remove(summary));
            return ok(JsonNull.INSTANCE);
        });
        delete("/conference/stt-summary/([^/]+)/(\\d+)", c -> {
            requireSession(c);
            int seq = Integer.parseInt(c.group(2));
            conference(c.group(1)).summaries.removeIf(summary -> summary.get("sttSeq").getAsInt() == seq);
            return ok(JsonNull.INSTANCE);
        });
        get("/conference/layout/template-list", c -> ok(object("layoutList", new JsonArray())));
        get("/conference/layout/([^/]+)", c -> error(NOT_FOUND, "No such layout."));
        post("/conference/layout/use", c -> ok(JsonNull.INSTANCE));
        post("/user/conference-layout", c -> ok(JsonNull.INSTANCE));
        get("/avatars/default-list", c -> ok(new JsonArray()));
        // documents
        post("/document/upload", this::uploadDocument);
        get("/document/progress", this::documentProgress);
        get("/document/([^/]+)/(\\d+)\\.png", this::documentPage);
        post("/document/delete", c -> {
            requireSession(c);
            JsonObject body = c.json();
            Conference conference = conference(body.get("conferenceID").getAsString());
            String fileId = body.get("documentFileID").getAsString();
            conference.documents.removeIf(d -> fileId.equals(d.get("documentFileID").getAsString()));
            return ok(new JsonObject());
        });
        post("/capturedImage/+([^/]+)", this::capturedImage);
        get("/files/([^/]+)", this::file);
        // reservations
        get("/reservation", this::reservationList);
        get("/reservation/share/([^/]+)", this::reservationShare);
        get("/reservation/([^/]+)", c -> {
            requireMember(c);
            return ok(reservation(c.group(1)));
        });
        post("/reservation", c -> saveReservation(c, true));
        put("/reservation", c -> saveReservation(c, false));
        delete("/reservation/([^/]+)", c -> {
            requireMember(c);
            reservation(c.group(1));
            reservations.remove(c.group(1));
            if ("true".equals(c.q("sendEmail"))) mails.add("reservation cancelled:" + c.group(1));
            return ok(new JsonObject());
        });
        // history and profile
        get("/user/([0-9a-f]{40})/history", this::history);
        get("/user/profileImage/defaultList", c -> ok(defaultProfileImages()));
        post("/user/profileImage", this::profileImage);
        get("/user/backgroundImage/defaultList", c -> {
            JsonArray list = new JsonArray();
            list.add(object("url", "/public/service/webview/background/1.png"));
            return ok(list);
        });
        get("/user/backgroundImage", c -> {
            requireMember(c);
            return ok(backgrounds.getOrDefault(c.session.userID, ""));
        });
        post("/user/backgroundImage", c -> {
            requireMember(c);
            Part file = c.parts().get("file");
            String url = file == null ? "" : storeFile(file.data);
            backgrounds.put(c.session.userID, url);
            return ok(url);
        });
        delete("/user/backgroundImage", c -> {
            requireMember(c);
            backgrounds.remove(c.session.userID);
            return ok("");
        });
        get("/public/service/webview/(.+)", this::webPage);
    }

    // region handlers

    private Reply login(Call c) {
        JsonObject userInfo = c.json().getAsJsonObject("userInfo");
        if (userInfo.has("accessToken")) {
            return error(LOGIN_FAILED, "This sign-in provider is not available.");
        }
        String userID = str(userInfo, "username");
        String password = str(userInfo, "password");
        if (userID == null || !accounts.containsKey(userID) || !passwords.get(userID).equals(password)) {
            return error(LOGIN_FAILED, "The ID or the password is not valid.");
        }
        // The licence of every account of this server has run out: the login answers it and opens
        // no session.
        JsonObject data = new JsonObject();
        data.addProperty("authorizationKey", "");
        data.addProperty("isAdmin", false);
        data.addProperty("licenseStatus", "expired");
        return ok(data);
    }

    private Reply authorizationKey(Call c) {
        JsonObject userInfo = c.json().getAsJsonObject("userInfo");
        String type = str(userInfo, "userType");
        if (!"guest".equals(type)) {
            return error(ACCESS_DENIED, "This device is not registered.");
        }
        String accessCode = str(userInfo, "accessCode");
        if (accessCode != null && findByAccessCode(accessCode) == null) {
            return error(NOT_FOUND, "There is no meeting with this access code.");
        }
        String key = UUID.randomUUID().toString();
        sessions.put(key, new Session("guest-" + key.substring(0, 8), true));
        JsonObject data = new JsonObject();
        data.addProperty("authorizationKey", key);
        data.addProperty("licenseStatus", "free");
        data.addProperty("expiryDateUTC", System.currentTimeMillis() + 86_400_000L);
        data.addProperty("authorizedFor", accessCode != null ? "accessCode" : "anonymous");
        return ok(data);
    }

    private Reply userSync(Call c) {
        requireMember(c);
        if (!"login".equals(c.q("mode"))) return error(BAD_REQUEST, "Unknown mode.");
        JsonObject account = accounts.get(c.session.userID);
        JsonObject data = new JsonObject();
        for (String key : new String[]{"userID", "displayName", "email", "profileImageURL", "profileCustomImage",
                "profileImageSquare", "status", "companyName", "customerID"}) {
            data.add(key, account.get(key));
        }
        JsonObject channelServer = new JsonObject();
        channelServer.addProperty("domain", "127.0.0.1");
        channelServer.addProperty("port", mqttPort());
        data.add("channelServer", channelServer);
        return ok(data);
    }

    private Reply sendEmail(Call c) {
        JsonObject request = c.json().getAsJsonObject("emailSendRequest");
        String email = str(request, "emailAddress");
        boolean known = accounts.values().stream().anyMatch(a -> a.get("email").getAsString().equals(email));
        if (!known) return error(NOT_FOUND, "No account has this e-mail address.");
        mails.add(str(request, "templateName") + ":" + email);
        return ok(new JsonObject());
    }

    private Reply changePassword(Call c) {
        requireMember(c);
        JsonObject data = c.json().getAsJsonObject("passwordChange");
        String userID = c.session.userID;
        String current = str(data, "currentPassword");
        if (current != null && !current.equals(passwords.get(userID))) {
            return error(LOGIN_FAILED, "The current password is not valid.");
        }
        passwords.put(userID, str(data, "password"));
        return ok(new JsonObject());
    }

    private Reply channels(Call c) {
        requireMember(c);
        String customerID = accounts.get(c.session.userID).get("customerID").getAsString();
        JsonArray list = new JsonArray();
        for (Conference conference : conferences.values()) {
            JsonObject data = conference.data;
            if (!customerID.equals(str(data, "customerID")) || !data.has("channelNumber")) continue;
            JsonObject channel = new JsonObject();
            channel.addProperty("channelNumber", data.get("channelNumber").getAsInt());
            channel.addProperty("title", str(data, "title"));
            channel.addProperty("channelName", str(data, "title"));
            channel.addProperty("channelType", "open".equals(str(data, "status")) ? "online" : "offline");
            channel.addProperty("startTimeUTC", data.get("startTimeUTC").getAsLong());
            JsonObject lock = data.getAsJsonObject("lock");
            channel.addProperty("isLocked", lock.get("locked").getAsBoolean());
            channel.add("lockType", lock.get("lockType"));
            JsonArray participants = new JsonArray();
            for (JsonObject endpoint : conference.endpoints) {
                JsonObject user = new JsonObject();
                user.add("userID", endpoint.get("userID"));
                user.add("displayName", endpoint.get("displayName"));
                user.add("userType", endpoint.get("userType"));
                user.add("profileImageURL", endpoint.get("profileImageURL"));
                participants.add(user);
            }
            channel.add("participants", participants);
            list.add(channel);
        }
        JsonObject data = new JsonObject();
        data.add("conferences", list);
        data.add("mqttAuthentication", mqttAuthentication(c.session.userID));
        data.addProperty("maxConferenceCount", "10");
        return ok(data);
    }

    private Reply createConference(Call c) {
        requireSession(c);
        JsonObject rcd = c.json().getAsJsonObject("RCD");
        JsonObject request = rcd.has("conference") ? rcd.getAsJsonObject("conference") : new JsonObject();
        JsonObject data = request.deepCopy();
        String id = "conf-" + ids.incrementAndGet();
        data.addProperty("conferenceID", id);
        data.addProperty("accessCode", String.valueOf(100000 + ids.incrementAndGet()));
        data.addProperty("status", "open");
        data.addProperty("startTimeUTC", System.currentTimeMillis());
        data.addProperty("chargeStartTimeUTC", System.currentTimeMillis());
        data.addProperty("expiryTimeUTC", System.currentTimeMillis() + 3_600_000L);
        if (!c.member()) data.addProperty("licenseType", "free");
        if (c.member()) data.addProperty("customerID", accounts.get(c.session.userID).get("customerID").getAsString());
        if (c.member() && !data.has("channelNumber")) data.addProperty("channelNumber", ids.incrementAndGet());
        if (!data.has("title") || data.get("title").isJsonNull()) data.addProperty("title", "Meeting " + id);
        JsonObject lock = new JsonObject();
        lock.addProperty("locked", false);
        lock.add("lockType", JsonNull.INSTANCE);
        data.add("lock", lock);
        Conference conference = new Conference(data);
        conferences.put(id, conference);
        JsonObject endpoint = addEndpoint(c, conference, rcd.getAsJsonObject("endpoint"), "owner");
        return ok(conferenceReply(c, conference, endpoint));
    }

    private Reply joinConference(Call c) {
        requireSession(c);
        JsonObject rcd = c.json().getAsJsonObject("RCD");
        JsonObject request = rcd.has("conference") ? rcd.getAsJsonObject("conference") : new JsonObject();
        Conference conference = null;
        if (request.has("conferenceID") && !request.get("conferenceID").isJsonNull()) {
            conference = conferences.get(request.get("conferenceID").getAsString());
        } else if (request.has("accessCode") && !request.get("accessCode").isJsonNull()) {
            conference = findByAccessCode(request.get("accessCode").getAsString());
        } else if (request.has("channelNumber") && !request.get("channelNumber").isJsonNull()) {
            conference = findByChannel(request.get("channelNumber").getAsString());
        }
        if (conference == null) return error(NOT_FOUND, "There is no such meeting.");
        if (!"open".equals(str(conference.data, "status"))) return error(ROOM_EXPIRED, "The meeting has ended.");
        JsonObject lock = conference.data.getAsJsonObject("lock");
        if (lock.get("locked").getAsBoolean()) {
            String password = str(conference.data, "password");
            if (!"password".equals(str(lock, "lockType")) || password == null || !password.equals(str(request, "password"))) {
                return error(ACCESS_DENIED, "The meeting is locked.");
            }
        }
        JsonObject endpoint = addEndpoint(c, conference, rcd.getAsJsonObject("endpoint"), "attendee");
        return ok(conferenceReply(c, conference, endpoint));
    }

    private Reply conferenceInfo(Call c) {
        requireSession(c);
        Conference conference;
        if (c.q("accessCode") != null) conference = findByAccessCode(c.q("accessCode"));
        else if (c.q("channelNumber") != null) conference = findByChannel(c.q("channelNumber"));
        else conference = conferences.get(c.q("conferenceID"));
        if (conference == null) return error(NOT_FOUND, "There is no such meeting.");
        JsonObject data = new JsonObject();
        data.add("conference", conference.data);
        data.add("endpointList", gson.toJsonTree(conference.endpoints));
        data.add("documents", gson.toJsonTree(conference.documents));
        data.add("conferenceOption", object("recording", false));
        data.addProperty("isRequiredPassword", conference.data.getAsJsonObject("lock").get("locked").getAsBoolean());
        return ok(data);
    }

    private Reply leaveConference(Call c) {
        requireSession(c);
        JsonObject rcd = c.json().getAsJsonObject("RCD");
        Conference conference = conference(str(rcd.getAsJsonObject("conference"), "conferenceID"));
        String endpointID = rcd.has("endpointID") ? str(rcd, "endpointID") : str(rcd.getAsJsonObject("endpoint"), "endpointID");
        conference.endpoints.removeIf(e -> str(e, "endpointID").equals(endpointID));
        if (conference.endpoints.isEmpty()) conference.data.addProperty("status", "closed");
        return ok(new JsonObject());
    }

    private Reply updateConference(Call c) {
        requireSession(c);
        JsonObject request = c.json().getAsJsonObject("RCD").getAsJsonObject("conference");
        Conference conference = conference(str(request, "conferenceID"));
        for (Map.Entry<String, JsonElement> field : request.entrySet()) {
            if (!field.getKey().equals("conferenceID") && !field.getValue().isJsonNull()) {
                conference.data.add(field.getKey(), field.getValue());
            }
        }
        return ok(new JsonObject());
    }

    private Reply updateEndpoint(Call c, String status) {
        requireSession(c);
        JsonObject rcd = c.json().getAsJsonObject("RCD");
        Conference conference = conference(str(rcd.getAsJsonObject("conference"), "conferenceID"));
        JsonObject request = rcd.has("endpoint") ? rcd.getAsJsonObject("endpoint") : new JsonObject();
        String endpointID = request.has("endpointID") ? str(request, "endpointID") : str(rcd, "endpointID");
        JsonObject endpoint = conference.endpoints.stream().filter(e -> str(e, "endpointID").equals(endpointID))
                .findFirst().orElse(null);
        if (endpoint == null) return error(NOT_FOUND, "The endpoint is not in the meeting.");
        for (Map.Entry<String, JsonElement> field : request.entrySet()) {
            if (!field.getValue().isJsonNull()) endpoint.add(field.getKey(), field.getValue());
        }
        if (status != null) endpoint.addProperty("status", status);
        return ok(new JsonObject());
    }

    private Reply invite(Call c) {
        requireSession(c);
        JsonObject invitation = c.json().getAsJsonObject("invitation");
        conference(str(invitation, "conferenceID"));
        JsonArray users = invitation.has("users") ? invitation.getAsJsonArray("users") : new JsonArray();
        List<String> failed = new ArrayList<>();
        JsonArray contacts = new JsonArray();
        for (JsonElement user : users) {
            String email = str(user.getAsJsonObject(), "email");
            if (email == null || !email.contains("@")) {
                failed.add(String.valueOf(email));
                continue;
            }
            mails.add("invitation:" + email);
            JsonObject contact = new JsonObject();
            contact.addProperty("email", email);
            contact.add("displayName", user.getAsJsonObject().get("displayName"));
            contacts.add(contact);
        }
        if (c.member() && contacts.size() > 0) {
            JsonObject day = new JsonObject();
            day.addProperty("date", new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
            day.add("contacts", contacts);
            recentContacts.computeIfAbsent(c.session.userID, k -> new ArrayList<>()).add(0, day);
        }
        JsonObject data = new JsonObject();
        data.addProperty("countTotal", users.size());
        data.addProperty("countSuccess", users.size() - failed.size());
        data.addProperty("countFail", failed.size());
        data.add("sendFailEmails", gson.toJsonTree(failed));
        return ok(data);
    }

    private Reply contacts(Call c) {
        requireMember(c);
        JsonArray list = new JsonArray();
        for (JsonObject account : accounts.values()) {
            if (account.get("userID").getAsString().equals(c.session.userID)) continue;
            JsonObject contact = new JsonObject();
            for (String key : new String[]{"userID", "displayName", "email", "profileImageURL", "department", "jobTitle"}) {
                contact.add(key, account.get(key));
            }
            list.add(contact);
        }
        return ok(list);
    }

    /** GET conference/sttlog: the log after a timestamp, or from a sequence number, a page at a time. */
    private Reply sttLog(Call c) {
        requireSession(c);
        Conference conference = conference(c.q("conferenceID"));
        int pageSize = Integer.parseInt(c.q("pageSize"));
        JsonArray page = new JsonArray();
        for (JsonObject line : conference.sttLog) {
            boolean after = c.q("timestamp") != null
                    ? line.get("timestamp").getAsLong() > Long.parseLong(c.q("timestamp"))
                    : line.get("seq").getAsInt() >= Integer.parseInt(c.q("seq"));
            if (after && page.size() < pageSize) page.add(line);
        }
        return ok(page);
    }

    private Reply editStt(Call c, boolean delete) {
        requireSession(c);
        JsonObject body = c.json();
        Conference conference = conference(str(body, "conferenceID"));
        int seq = body.get("seq").getAsInt();
        JsonObject line = conference.sttLog.stream().filter(l -> l.get("seq").getAsInt() == seq).findFirst().orElse(null);
        if (line == null) return error(NOT_FOUND, "No such sentence.");
        if (delete) conference.sttLog.remove(line);
        else {
            line.add("sentence", body.get("sentence"));
            line.add("text", body.get("sentence"));
        }
        return ok(new JsonObject());
    }

    /** GET /conference/stt: the sentences and summaries in one list, ordered by combinedSeq. */
    private Reply sttList(Call c) {
        requireSession(c);
        Conference conference = conference(c.q("conferenceID"));
        double from = c.q("combinedSeq") == null ? -1 : Double.parseDouble(c.q("combinedSeq"));
        int pageSize = Integer.parseInt(c.q("pageSize"));
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject line : conference.sttLog) {
            JsonObject item = line.deepCopy();
            item.addProperty("summarySeq", 0);
            item.addProperty("combinedSeq", line.get("seq").getAsDouble());
            items.add(item);
        }
        for (JsonObject summary : conference.summaries) {
            JsonObject item = summary.deepCopy();
            item.addProperty("seq", summary.get("sttSeq").getAsInt());
            item.addProperty("summarySeq", summary.get("sttSummarySeq").getAsInt());
            item.addProperty("combinedSeq", Double.parseDouble(summary.get("sttSeq").getAsInt() + "." + summary.get("sttSummarySeq").getAsInt()));
            items.add(item);
        }
        items.sort((a, b) -> Double.compare(a.get("combinedSeq").getAsDouble(), b.get("combinedSeq").getAsDouble()));
        JsonArray page = new JsonArray();
        for (JsonObject item : items) {
            if (item.get("combinedSeq").getAsDouble() > from && page.size() < pageSize) page.add(item);
        }
        return ok(page);
    }

    private Reply deleteAllStt(Call c) {
        requireSession(c);
        Conference conference = conference(str(c.json(), "conferenceID"));
        conference.sttLog.clear();
        conference.summaries.clear();
        return ok(new JsonObject());
    }

    /** POST /conference/stt-summary: a text summary of the sentences not yet summarized (their first words). */
    private Reply summarize(Call c) {
        requireSession(c);
        Map<String, Part> parts = c.parts();
        Conference conference = conference(parts.get("conferenceID").text());
        int last = conference.sttLog.isEmpty() ? 0 : conference.sttLog.get(conference.sttLog.size() - 1).get("seq").getAsInt();
        StringBuilder text = new StringBuilder();
        for (JsonObject line : conference.sttLog) {
            String[] words = line.get("sentence").getAsString().split("\\s+");
            text.append("- ").append(String.join(" ", java.util.Arrays.copyOf(words, Math.min(5, words.length)))).append('\n');
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("sttSeq", last);
        summary.addProperty("sttSummarySeq", conference.summaries.size() + 1);
        summary.addProperty("sttSummaryID", "summary-" + ids.incrementAndGet());
        summary.addProperty("sentence", text.toString().trim());
        summary.addProperty("timestamp", System.currentTimeMillis());
        summary.addProperty("endpointID", parts.get("endpointID").text());
        summary.addProperty("summaryType", "text");
        conference.summaries.add(summary);
        return ok(JsonNull.INSTANCE);
    }

    /**
     * POST /document/upload: stores the file and "converts" it into pages: an image is one page, a
     * PDF has as many pages as it declares page objects.
     */
    private Reply uploadDocument(Call c) {
        requireSession(c);
        Part file = c.parts().get("file");
        if (file == null) return error(BAD_REQUEST, "No file.");
        String fileId = "doc-" + ids.incrementAndGet();
        String text = new String(file.data, StandardCharsets.ISO_8859_1);
        int pages = 1;
        if (text.startsWith("%PDF")) {
            Matcher m = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])").matcher(text);
            pages = 0;
            while (m.find()) pages++;
            pages = Math.max(pages, 1);
        }
        files.put(fileId, file.data);
        documents.put(fileId, new Document(file.fileName, file.contentType, pages));
        JsonObject data = new JsonObject();
        data.addProperty("uploadDir", "document/" + fileId);
        data.addProperty("fileName", file.fileName);
        data.addProperty("fileId", fileId);
        data.addProperty("contentType", file.contentType);
        return ok(data);
    }

    private Reply documentProgress(Call c) {
        Document document = documents.get(c.q("fileId"));
        if (document == null) return error(NOT_FOUND, "No such document.");
        JsonObject data = new JsonObject();
        data.addProperty("total", document.pages);
        data.addProperty("originalEncryptCount", 0);
        return ok(data);
    }

    /** A converted page: the image itself for an image, else a plain page with its number. */
    private Reply documentPage(Call c) throws IOException {
        Document document = documents.get(c.group(1));
        int page = Integer.parseInt(c.group(2));
        if (document == null || page < 1 || page > document.pages) return new Reply(404, "text/plain", new byte[0]);
        if (document.contentType != null && document.contentType.startsWith("image/")) {
            return new Reply(200, document.contentType, files.get(c.group(1)));
        }
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(595, 842, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = image.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, 595, 842);
        g.setColor(java.awt.Color.DARK_GRAY);
        g.drawString(document.fileName + " - " + page + " / " + document.pages, 40, 60);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return new Reply(200, "image/png", out.toByteArray());
    }

    private Reply capturedImage(Call c) {
        requireSession(c);
        Conference conference = conference(c.group(1));
        JsonArray urls = new JsonArray();
        for (Part part : c.parts().values()) {
            if (part.fileName != null) urls.add(storeFile(part.data));
        }
        JsonObject capture = new JsonObject();
        capture.add("captureURLs", urls);
        conference.documents.add(object("captureURLs", urls));
        return ok(capture);
    }

    private Reply file(Call c) {
        byte[] data = files.get(c.group(1));
        return data == null ? new Reply(404, "text/plain", new byte[0]) : new Reply(200, "application/octet-stream", data);
    }

    /** GET reservation: by date range (startDate..endDate) or a count of days before/after a date. */
    private Reply reservationList(Call c) throws Exception {
        requireMember(c);
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd");
        day.setTimeZone(TimeZone.getTimeZone(c.q("timezone") == null ? "UTC" : c.q("timezone")));
        Map<String, JsonArray> byDay = new java.util.TreeMap<>();
        for (JsonObject reservation : reservations.values()) {
            if (!reservation.get("ownerID").getAsString().equals(c.session.userID)) continue;
            long start = reservation.get("startTimeUTC").getAsLong();
            JsonObject item = new JsonObject();
            for (String key : new String[]{"reservationID", "reservationDateID", "title", "description", "startTimeUTC",
                    "endTimeUTC", "reservationMembers"}) {
                item.add(key, reservation.get(key));
            }
            byDay.computeIfAbsent(day.format(new java.util.Date(start)), k -> new JsonArray()).add(item);
        }
        String from = c.q("startDate");
        List<String> days = new ArrayList<>(byDay.keySet());
        List<String> chosen = new ArrayList<>();
        if (c.q("endDate") != null) {
            for (String d : days) if (d.compareTo(from) >= 0 && d.compareTo(c.q("endDate")) <= 0) chosen.add(d);
        } else {
            int count = Integer.parseInt(c.q("count"));
            boolean before = "prev".equalsIgnoreCase(c.q("scrollType")) || "before".equalsIgnoreCase(c.q("scrollType"));
            if (before) {
                for (int i = days.size() - 1; i >= 0 && chosen.size() < count; i--) if (days.get(i).compareTo(from) < 0) chosen.add(0, days.get(i));
            } else {
                for (String d : days) if (d.compareTo(from) >= 0 && chosen.size() < count) chosen.add(d);
            }
        }
        JsonArray list = new JsonArray();
        for (String d : chosen) {
            JsonObject item = new JsonObject();
            item.addProperty("date", d);
            item.add("details", byDay.get(d));
            list.add(item);
        }
        return ok(list);
    }

    private Reply saveReservation(Call c, boolean create) throws Exception {
        requireMember(c);
        JsonObject body = c.json();
        JsonObject reservation;
        if (create) {
            reservation = new JsonObject();
            String id = "res-" + ids.incrementAndGet();
            reservation.addProperty("reservationID", id);
            reservation.addProperty("reservationDateID", id + "-1");
            reservation.addProperty("ownerID", c.session.userID);
            reservations.put(id, reservation);
        } else {
            reservation = reservation(str(body, "reservationID"));
        }
        for (Map.Entry<String, JsonElement> field : body.entrySet()) {
            if (!field.getValue().isJsonNull() && !field.getKey().equals("reservationID")) reservation.add(field.getKey(), field.getValue());
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd HHmm");
        format.setTimeZone(TimeZone.getTimeZone(str(reservation, "timezone") == null ? "UTC" : str(reservation, "timezone")));
        long start = format.parse(str(reservation, "startDate")).getTime();
        long end = format.parse(str(reservation, "endDate")).getTime();
        if (end <= start) return error(BAD_REQUEST, "The meeting ends before it starts.");
        reservation.addProperty("startTimeUTC", start);
        reservation.addProperty("endTimeUTC", end);
        return ok(reservation);
    }

    /** GET reservation/share/{id}: the access code of the reservation's meeting once it is open. */
    private Reply reservationShare(Call c) {
        requireSession(c);
        JsonObject reservation = reservation(c.group(1));
        JsonObject data = new JsonObject();
        data.add("reservationDateID", reservation.get("reservationDateID"));
        for (Conference conference : conferences.values()) {
            if ("open".equals(str(conference.data, "status"))
                    && str(reservation, "reservationDateID").equals(str(conference.data, "reservationDateID"))) {
                data.add("accessCode", conference.data.get("accessCode"));
            }
        }
        return ok(data);
    }

    /** GET user/{sha1(userID)}/history: the meetings the user was in, newest first. */
    private Reply history(Call c) {
        requireMember(c);
        if (!c.group(1).equals(sha1(c.session.userID))) return error(UNAUTHORIZED, "Not your history.");
        List<JsonObject> entries = new ArrayList<>();
        for (Conference conference : conferences.values()) {
            String title = str(conference.data, "title");
            if (!conference.members.contains(c.session.userID)) continue;
            if ("search".equals(c.q("method")) && (title == null || !title.toLowerCase().contains(c.q("key").toLowerCase()))) continue;
            JsonObject entry = new JsonObject();
            entry.addProperty("conferenceID", conference.id());
            entry.addProperty("title", title);
            entry.add("startTimeUTC", conference.data.get("startTimeUTC"));
            entries.add(0, entry);
        }
        if ("list".equals(c.q("method"))) {
            int page = Integer.parseInt(c.q("page"));
            int count = Integer.parseInt(c.q("countPerPage"));
            int from = Math.min((page - 1) * count, entries.size());
            entries = entries.subList(Math.max(from, 0), Math.min(from + count, entries.size()));
        }
        JsonObject history = new JsonObject();
        history.add("histories", gson.toJsonTree(entries));
        return ok(object("history", history));
    }

    private JsonArray defaultProfileImages() {
        JsonArray list = new JsonArray();
        for (String type : new String[]{"A", "B", "C", "D"}) {
            JsonObject group = new JsonObject();
            group.addProperty("type", type);
            JsonArray urls = new JsonArray();
            urls.add("/public/service/webview/profile/" + type + "1.png");
            group.add("urls", urls);
            list.add(group);
        }
        return list;
    }

    private Reply profileImage(Call c) {
        requireMember(c);
        Map<String, Part> parts = c.parts();
        JsonObject account = accounts.get(c.session.userID);
        if (parts.containsKey("userId") && !parts.get("userId").text().equals(c.session.userID)) {
            return error(UNAUTHORIZED, "Not your profile.");
        }
        if (parts.containsKey("name")) account.addProperty("displayName", parts.get("name").text());
        String url = parts.containsKey("profileImageUrl") ? parts.get("profileImageUrl").text() : "";
        Part file = parts.get("file");
        if (file != null && file.fileName != null) url = storeFile(file.data);
        account.addProperty("profileImageURL", url);
        if (parts.containsKey("profileImageSquare")) account.addProperty("profileImageSquare", parts.get("profileImageSquare").text());
        if (parts.containsKey("profileCustomImage")) account.addProperty("profileCustomImage", parts.get("profileCustomImage").text());
        JsonObject data = new JsonObject();
        data.addProperty("userId", c.session.userID);
        data.add("name", account.get("displayName"));
        data.addProperty("profileImageUrl", url);
        data.addProperty("profileImageSquare", Boolean.parseBoolean(account.get("profileImageSquare").getAsString()));
        data.addProperty("profileCustomImage", Boolean.parseBoolean(account.get("profileCustomImage").getAsString()));
        return ok(data);
    }

    private Reply webPage(Call c) throws IOException {
        Path root = WEB_ROOT.resolve("public/service/webview").toAbsolutePath().normalize();
        Path file = root.resolve(c.group(1)).normalize();
        if (!file.startsWith(root) || !Files.isRegularFile(file)) return new Reply(404, "text/plain", new byte[0]);
        String name = file.getFileName().toString();
        String type = name.endsWith(".html") ? "text/html; charset=utf-8" : name.endsWith(".js") ? "text/javascript"
                : name.endsWith(".png") ? "image/png" : "text/plain; charset=utf-8";
        return new Reply(200, type, Files.readAllBytes(file));
    }

    // endregion

    // region helpers

    private JsonObject addEndpoint(Call c, Conference conference, JsonObject request, String role) {
        JsonObject endpoint = request == null ? new JsonObject() : request.deepCopy();
        endpoint.addProperty("endpointID", "ep-" + ids.incrementAndGet());
        endpoint.addProperty("role", role);
        endpoint.addProperty("status", "ready");
        endpoint.addProperty("joinedDate", System.currentTimeMillis());
        if (c.member()) {
            JsonObject account = accounts.get(c.session.userID);
            endpoint.addProperty("userID", c.session.userID);
            endpoint.addProperty("userType", "user");
            if (!endpoint.has("displayName") || endpoint.get("displayName").isJsonNull()) endpoint.add("displayName", account.get("displayName"));
            endpoint.add("email", account.get("email"));
            if (!conference.members.contains(c.session.userID)) conference.members.add(c.session.userID);
        } else {
            endpoint.addProperty("userID", c.session.userID);
            endpoint.addProperty("userType", "guest");
        }
        conference.endpoints.add(endpoint);
        return endpoint;
    }

    /** The create/join reply (ConferenceRCDRepo): the conference, the endpoint, the hosts and the MQTT login. */
    private JsonObject conferenceReply(Call c, Conference conference, JsonObject endpoint) {
        JsonObject data = new JsonObject();
        data.add("conference", conference.data);
        data.add("endpoint", endpoint);
        data.add("documents", gson.toJsonTree(conference.documents));
        data.add("conferenceOption", object("recording", false));
        data.add("channelName", conference.data.get("title"));
        data.addProperty("maxDocumentFileSize", String.valueOf(20 * 1024 * 1024));
        data.addProperty("freeUserNoLimit", "false");
        data.add("mqttAuthentication", mqttAuthentication(c.session.userID));
        int mqtt = mqttPort();
        JsonObject hosts = new JsonObject();
        hosts.add("mediaServer", server("127.0.0.1", mqtt, "ws"));
        hosts.add("advancedServer", server("127.0.0.1", mqtt, "ws"));
        hosts.add("controlServer", server("127.0.0.1", mqtt, "ws"));
        hosts.add("webServer", server("127.0.0.1", getPort(), "http"));
        hosts.add("documentServer", server("127.0.0.1", getPort(), "http"));
        data.add("hosts", hosts);
        return data;
    }

    private static JsonObject server(String host, int port, String protocol) {
        JsonObject server = new JsonObject();
        server.addProperty("IPv4", host);
        server.addProperty("port", port);
        server.addProperty("protocolName", protocol);
        server.addProperty("domain", host);
        return server;
    }

    private JsonObject mqttAuthentication(String userID) {
        JsonObject auth = new JsonObject();
        auth.addProperty("username", userID);
        auth.addProperty("password", sha1(userID + "mqtt"));
        return auth;
    }

    private Conference conference(String id) {
        Conference conference = id == null ? null : conferences.get(id);
        if (conference == null) throw new ApiError(NOT_FOUND, "There is no such meeting.");
        return conference;
    }

    private JsonObject summary(String id) {
        for (Conference conference : conferences.values()) {
            for (JsonObject summary : conference.summaries) {
                if (id.equals(str(summary, "sttSummaryID"))) return summary;
            }
        }
        throw new ApiError(NOT_FOUND, "There is no such summary.");
    }

    private JsonObject reservation(String id) {
        JsonObject reservation = id == null ? null : reservations.get(id);
        if (reservation == null) throw new ApiError(NOT_FOUND, "There is no such reservation.");
        return reservation;
    }

    private Conference findByAccessCode(String accessCode) {
        return conferences.values().stream().filter(c -> accessCode.equals(str(c.data, "accessCode"))).findFirst().orElse(null);
    }

    private Conference findByChannel(String channelNumber) {
        return conferences.values().stream()
                .filter(c -> c.data.has("channelNumber") && channelNumber.equals(c.data.get("channelNumber").getAsString())
                        && "open".equals(str(c.data, "status")))
                .findFirst().orElse(null);
    }

    private String storeFile(byte[] data) {
        String id = "file-" + ids.incrementAndGet();
        files.put(id, data);
        return "/files/" + id;
    }

    private void requireSession(Call c) {
        if (c.session == null) throw new ApiError(UNAUTHORIZED, "The authorization key is not valid.");
    }

    private void requireMember(Call c) {
        if (!c.member()) throw new ApiError(UNAUTHORIZED, "Sign in to use this.");
    }

    private static String str(JsonObject object, String key) {
        if (object == null || !object.has(key) || object.get(key).isJsonNull()) return null;
        return object.get(key).getAsString();
    }

    private static JsonObject object(String key, Object value) {
        JsonObject object = new JsonObject();
        object.add(key, new Gson().toJsonTree(value));
        return object;
    }

    static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text) {
        return URLDecoder.decode(text, StandardCharsets.UTF_8);
    }

    static class ApiError extends RuntimeException {
        final String code;

        ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private Reply ok(Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("returnCode", SUCCESS);
        envelope.addProperty("message", "success");
        envelope.add("returnData", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
        return json(envelope);
    }

    private Reply error(String code, String message) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("returnCode", code);
        envelope.addProperty("message", message);
        return json(envelope);
    }

    private static Reply json(JsonObject envelope) {
        return new Reply(200, "application/json; charset=utf-8", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void get(String path, Handler handler) {
        routes.add(new Route("GET", path, handler));
    }

    private void post(String path, Handler handler) {
        routes.add(new Route("POST", path, handler));
    }

    private void put(String path, Handler handler) {
        routes.add(new Route("PUT", path, handler));
    }

    private void delete(String path, Handler handler) {
        routes.add(new Route("DELETE", path, handler));
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try (InputStream in = exchange.getRequestBody()) {
            byte[] body = in.readAllBytes();
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath().replaceAll("/{2,}", "/");
            reply = null;
            boolean pathKnown = false;
            for (Route route : routes) {
                Matcher m = route.path.matcher(path);
                if (!m.matches()) continue;
                pathKnown = true;
                if (!route.method.equals(exchange.getRequestMethod())) continue;
                synchronized (this) {
                    try {
                        reply = route.handler.handle(new Call(exchange, m, body));
                    } catch (ApiError e) {
                        reply = error(e.code, e.getMessage());
                    } catch (RuntimeException e) {
                        reply = error(BAD_REQUEST, "The request is not valid: " + e);
                    }
                }
                break;
            }
            if (reply == null) reply = new Reply(pathKnown ? 405 : 404, "text/plain", new byte[0]);
        } catch (Exception e) {
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.type);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        if (reply.body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        }
        exchange.close();
    }

    // endregion

    /**
     * Usage: WebServer [port [mqttWebSocketPort]] (defaults 8080 and 8083, the broker's WebSocket
     * port). It holds the account demo / demo1234 (Demo User). Runs until stopped.
     */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        int mqtt = args.length > 1 ? Integer.parseInt(args[1]) : 8083;
        WebServer web = new WebServer(port, mqtt);
        web.addAccount("demo", "demo1234", "Demo User", "demo@localhost");
        web.start();
        System.out.println("Web API stand-in on " + web.baseUrl());
        Runtime.getRuntime().addShutdownHook(new Thread(web::stop));
        Thread.currentThread().join();
    }
}
