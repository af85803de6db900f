// Stand-in for the conference control server and the advanced media server (AMS) the app talks
// to over MQTT. It joins the broker as a client and answers what the endpoints send:
//  - rm/control/{conf}/{ep}/all and .../to/{target}: hands the message on to every endpoint of the
//    conference or to the one named, and keeps each endpoint's status;
//  - rm/control/{conf}/{ep}: conferenceLeave (the web server's on a leave, or the broker's Will) takes the endpoint out;
//  - rm/media/{ams}/{conf}: mediaChannelCreateRequest gets mediaChannelCreateResponse,
//    mediaConnectionRequest gets a sessionOffer and a candidate of its own, the endpoint's answer
//    and candidate get mediaProcessingReady, sessionTerminateRequest closes the session, and
//    recordingChanged becomes recordingServerStatusChanged and changeMeetingLayout is applied, for
//    every endpoint; a changed layout or the host's pins (setHostPins) go out as a layoutDescription.
// Joins and leaves go out as participantsResponse and pipIndexChanged (each entry with the display name
// that the web server holds for the endpoint), and the end of a conference as
// conferenceStatusChanged, on rm/conference/{conf}/control; a host's end for everyone as sessionTerminate
// (endSessionByHost) on rm/conference/{conf}.
// A live meeting has its bot ("Live Meeting", which plays the meeting's videos) among the participants from
// its start (liveMeeting, the web server's word), and again after rm/lmbot/{conf}/info createLMBotMessage (the
// app's replay of the intro); the meeting ends when only the bot is left. After a guest joins and after
// each replay, the bot sends its liveMeetingMessages within 4 s: its welcome (opening the timeline and
// the minutes), then its guide's link (opening the replay layer).
package stubserver.mqtt;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class ControlServer implements MqttCallback {
    private static final Gson GSON = new Gson();

    /** One conference: its endpoints with their last status, and its media sessions. */
    private static final class Conference {
        final Map<String, JsonObject> endpoints = new LinkedHashMap<>();
        final Map<String, JsonObject> statuses = new LinkedHashMap<>();
        final Map<String, MediaSession> sessions = new LinkedHashMap<>();
        boolean channelCreated;
        boolean live;
        // The meeting's layout as the media server composes it: its mode and owner, the pinned endpoints and who pinned them.
        String layoutMode = "activeSpeaker";
        String layoutOwner = "";
        final java.util.List<String> pins = new java.util.ArrayList<>();
        String pinOwner = "";
    }

    /** One media session of one endpoint; ready once answered and given a candidate. */
    private static final class MediaSession {
        boolean answered;
        boolean candidate;
        boolean ready;
    }

    private final String brokerUri;
    private final Map<String, Conference> conferences = new LinkedHashMap<>();
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    /** The live meeting's bot's timer: what it sends is handed to the worker when due. */
    private final ScheduledExecutorService botTimer = Executors.newSingleThreadScheduledExecutor();
    private MqttClient client;
    private int nextPort = 40000;
    /** Where the display name of an endpoint is found (the web server that it joined through), by conference and endpoint. */
    private volatile java.util.function.BiFunction<String, String, String> names;

    public ControlServer(String brokerUri) {
        this.brokerUri = brokerUri;
    }

    public void start() throws MqttException {
        client = new MqttClient(brokerUri, "control-server", new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        // A broker that has just started may drop the first connection under load: connect and subscribe again.
        for (int attempt = 1; ; attempt++) {
            try {
                client.connect(options);
                client.subscribe("rm/control/#", 1);
                client.subscribe("rm/media/#", 1);
                client.subscribe("rm/lmbot/#", 1);
                break;
            } catch (MqttException e) {
                if (attempt == 5) {
                    throw e;
                }
                try {
                    Thread.sleep(200L * attempt);
                } catch (InterruptedException interrupted) {
                    throw e;
                }
            }
        }
    }

    public void stop() {
        botTimer.shutdownNow();
        worker.shutdown();
        try {
            worker.awaitTermination(2, TimeUnit.SECONDS);
            if (client != null && client.isConnected()) {
                client.disconnect();
            }
            if (client != null) {
                client.close();
            }
        } catch (InterruptedException | MqttException e) {
            e.printStackTrace();
        }
    }

    public void setNames(java.util.function.BiFunction<String, String, String> names) {
        this.names = names;
    }

    /** Ends a conference whose time is up: every endpoint hears finishedByExpireTime. */
    public void expire(String conferenceID) {
        worker.execute(() -> finish(conferenceID, "finishedByExpireTime"));
    }

    /** A live meeting was created (the web server's word): its bot is in it from the start. */
    public void liveMeeting(String conferenceID) {
        worker.execute(() -> {
            conference(conferenceID).live = true;
            bot(conferenceID);
        });
    }

    /** The host ended a conference for everyone (the web server's word): each endpoint hears endSessionByHost. */
    public void endByHost(String conferenceID) {
        worker.execute(() -> {
            JsonObject terminate = new JsonObject();
            terminate.addProperty("conferenceID", conferenceID);
            terminate.addProperty("reason", "endSessionByHost");
            publish(conferenceTopic(conferenceID), wrap("sessionTerminate", terminate));
            finish(conferenceID, "finished");
        });
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        worker.execute(() -> {
            try {
                handle(topic.split("/"), payload);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

    private void handle(String[] topic, String payload) {
        JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
        String type = json.keySet().iterator().next();
        JsonObject body = json.get(type).isJsonObject() ? json.getAsJsonObject(type) : new JsonObject();
        if (topic.length >= 4 && topic[1].equals("control")) {
            String conferenceID = topic[2];
            String endpointID = topic[3];
            if (topic.length == 4) {
                if (type.equals("conferenceLeave")) {
                    leave(conferenceID, endpointID);
                }
            } else if (topic[4].equals("all")) {
                join(conferenceID, endpointID);
                if (type.equals("statusChanged")) {
                    conference(conferenceID).statuses.put(endpointID, body);
                    if (body.has("displayName")) {
                        conference(conferenceID).endpoints.get(endpointID).add("displayName", body.get("displayName"));
                    }
                }
                publish(conferenceTopic(conferenceID), payload);
            } else if (topic.length == 6 && topic[4].equals("to")) {
                join(conferenceID, endpointID);
                publish(endpointTopic(conferenceID, topic[5]), payload);
            }
        } else if (topic.length == 4 && topic[1].equals("media")) {
            media(topic[3], type, body);
        } else if (topic.length == 4 && topic[1].equals("lmbot") && type.equals("createLMBotMessage")) {
            bot(topic[2]);
            botMessages(topic[2]);
        }
    }

    private void media(String conferenceID, String type, JsonObject body) {
        Conference conference = conference(conferenceID);
        switch (type) {
            case "mediaChannelCreateRequest": {
                String endpointID = text(body, "ownerID");
                join(conferenceID, endpointID);
                conference.channelCreated = true;
                JsonObject response = new JsonObject();
                response.addProperty("conferenceID", conferenceID);
                response.addProperty("isChannelCreated", true);
                publish(endpointTopic(conferenceID, endpointID), wrap("mediaChannelCreateResponse", response));
                break;
            }
            case "mediaConnectionRequest": {
                String endpointID = text(body, "endpointID");
                String sessionType = text(body, "sessionType");
                join(conferenceID, endpointID);
                conference.sessions.put(endpointID + "/" + sessionType, new MediaSession());
                JsonObject offer = new JsonObject();
                offer.addProperty("SDP", offer(sessionType));
                offer.addProperty("conferenceID", conferenceID);
                offer.addProperty("endpointID", endpointID);
                offer.addProperty("sessionType", sessionType);
                publish(endpointTopic(conferenceID, endpointID), wrap("sessionOffer", offer));
                JsonObject candidate = new JsonObject();
                candidate.addProperty("candidate", "candidate:1 1 udp 2122260223 127.0.0.1 " + (nextPort++) + " typ host");
                candidate.addProperty("sdpMid", "0");
                candidate.addProperty("sdpMLineIndex", 0);
                candidate.addProperty("endpointID", endpointID);
                candidate.addProperty("sessionType", sessionType);
                candidate.addProperty("conferenceID", conferenceID);
                publish(endpointTopic(conferenceID, endpointID), wrap("candidateInfo", candidate));
                break;
            }
            case "sessionAnswer":
            case "candidateInfo": {
                String endpointID = text(body, "endpointID");
                MediaSession session = conference.sessions.get(endpointID + "/" + text(body, "sessionType"));
                if (session == null) {
                    break;
                }
                if (type.equals("sessionAnswer")) {
                    session.answered = text(body, "SDP").startsWith("v=0");
                } else {
                    session.candidate = true;
                }
                if (session.answered && session.candidate && !session.ready) {
                    session.ready = true;
                    JsonObject ready = new JsonObject();
                    ready.addProperty("result", "success");
                    publish(endpointTopic(conferenceID, endpointID), wrap("mediaProcessingReady", ready));
                }
                break;
            }
            case "sessionTerminateRequest":
                conference.sessions.remove(text(body, "endpointID") + "/" + text(body, "sessionType"));
                break;
            case "changeMeetingLayout": {
                // The media server applies a layout for the whole conference, and describes it; the
                // layout that it already has changes nothing (endpoints repeat a change they hear).
                boolean starting = body.has("isStartingMode") && body.get("isStartingMode").getAsBoolean();
                if (!starting && String.valueOf(text(body, "mode")).equals(conference.layoutMode)) {
                    break;
                }
                conference.layoutMode = text(body, "mode");
                conference.layoutOwner = text(body, "endpointID");
                describeLayout(conferenceID, starting ? "startingMode" : "changeLayout");
                publish(conferenceTopic(conferenceID), wrap("changeMeetingLayout", body));
                break;
            }
            case "setHostPins": {
                // The host's pins, in the order of their index; an empty list clears them.
                conference.pins.clear();
                java.util.List<JsonObject> pins = new java.util.ArrayList<>();
                if (body.has("pinList")) {
                    body.getAsJsonArray("pinList").forEach(pin -> pins.add(pin.getAsJsonObject()));
                }
                pins.sort(java.util.Comparator.comparingInt(pin -> pin.get("index").getAsInt()));
                pins.forEach(pin -> conference.pins.add(text(pin, "endpointID")));
                conference.pinOwner = text(body, "endpointID");
                describeLayout(conferenceID, "changePins");
                break;
            }
            case "recordingChanged": {
                JsonObject status = new JsonObject();
                status.addProperty("status", body.has("isRecording") && body.get("isRecording").getAsBoolean()
                        ? "started" : "finished");
                status.addProperty("ownerID", text(body, "endpointID"));
                status.addProperty("displayName", text(body, "displayName"));
                publish(conferenceTopic(conferenceID), wrap("recordingServerStatusChanged", status));
                break;
            }
            case "translateRequest":
                // The media server starts recognising the meeting's speech in the language asked for.
                publish(conferenceTopic(conferenceID), wrap("translateStarted", body));
                break;
            case "translateStop":
                publish(conferenceTopic(conferenceID), wrap("translateStop", body));
                break;
            default:
                break;
        }
    }

    private Conference conference(String conferenceID) {
        return conferences.computeIfAbsent(conferenceID, id -> new Conference());
    }

    private void join(String conferenceID, String endpointID) {
        Conference conference = conference(conferenceID);
        if (endpointID == null || conference.endpoints.containsKey(endpointID)) {
            return;
        }
        JsonObject endpoint = new JsonObject();
        endpoint.addProperty("endpointID", endpointID);
        String name = names == null ? null : names.apply(conferenceID, endpointID);
        if (name != null) {
            endpoint.addProperty("displayName", name);
        }
        // The profile and avatar flags the app reads from each participant entry.
        endpoint.addProperty("profileImageSquare", false);
        endpoint.addProperty("avatarModeEnabled", false);
        endpoint.addProperty("avatarModeActivated", false);
        conference.endpoints.put(endpointID, endpoint);
        participants(conferenceID, endpointID, "joined");
        if (conference.live) {
            botMessages(conferenceID);
        }
    }

    /** The live meeting's bot joins (its intro starts), unless it is in the meeting already. */
    private void bot(String conferenceID) {
        Conference conference = conference(conferenceID);
        String botID = "lmbot-" + conferenceID;
        if (conference.endpoints.containsKey(botID)) {
            return;
        }
        JsonObject endpoint = new JsonObject();
        endpoint.addProperty("endpointID", botID);
        endpoint.addProperty("displayName", "Live Meeting");
        endpoint.addProperty("profileImageSquare", false);
        endpoint.addProperty("avatarModeEnabled", false);
        endpoint.addProperty("avatarModeActivated", false);
        conference.endpoints.put(botID, endpoint);
        participants(conferenceID, botID, "joined");
    }

    /**
     * The bot's messages to the live meeting (the app's LiveMeetingMessageData, each with a quick chat type):
     * its welcome, which opens the timeline and the minutes, and then its guide's link, which opens the replay layer.
     */
    private void botMessages(String conferenceID) {
        botMessage(conferenceID, 1500, "WELCOME", "timelineOpen", "minutesOpen");
        botMessage(conferenceID, 4000, "GUIDE_LINK", "replayLayerOpen");
    }

    private void botMessage(String conferenceID, long delayMs, String messageType, String... opens) {
        JsonObject message = new JsonObject();
        message.addProperty("messageType", messageType);
        for (String open : opens) {
            message.addProperty(open, "true");
        }
        botTimer.schedule(() -> worker.execute(() -> {
            if (conferences.containsKey(conferenceID)) {
                publish(conferenceTopic(conferenceID), wrap("liveMeetingMessage", message));
            }
        }), delayMs, TimeUnit.MILLISECONDS);
    }

    private void leave(String conferenceID, String endpointID) {
        Conference conference = conferences.get(conferenceID);
        if (conference == null || conference.endpoints.remove(endpointID) == null) {
            return;
        }
        conference.sessions.keySet().removeIf(key -> key.startsWith(endpointID + "/"));
        participants(conferenceID, endpointID, "leaved");
        if (conference.endpoints.keySet().stream().allMatch(id -> id.startsWith("lmbot-"))) {
            finish(conferenceID, "finished");
        }
    }

    private void finish(String conferenceID, String status) {
        JsonObject changed = new JsonObject();
        changed.addProperty("status", status);
        publish(controlTopic(conferenceID), wrap("conferenceStatusChanged", changed));
        conferences.remove(conferenceID);
    }

    private void participants(String conferenceID, String endpointID, String action) {
        Conference conference = conference(conferenceID);
        JsonObject response = new JsonObject();
        response.addProperty("conferenceID", conferenceID);
        response.addProperty("conferenceStatus", conference.endpoints.isEmpty() ? "finished" : "started");
        JsonObject endpoint = new JsonObject();
        endpoint.addProperty("endpointID", endpointID);
        response.add("endpoint", endpoint);
        response.addProperty("endpointAction", action);
        JsonArray list = new JsonArray();
        JsonArray pipList = new JsonArray();
        for (JsonObject e : conference.endpoints.values()) {
            JsonObject pip = new JsonObject();
            pip.add("endpointID", e.get("endpointID"));
            pip.addProperty("index", pipList.size());
            pipList.add(pip);
            list.add(e);
        }
        response.add("participants", list);
        response.add("pipList", pipList);
        response.addProperty("timestamp", System.currentTimeMillis());
        publish(controlTopic(conferenceID), wrap("participantsResponse", response));
        // The tiles of the conference change with its endpoints.
        publish(controlTopic(conferenceID), wrap("pipIndexChanged", response));
    }

    /** The layout that every endpoint of the conference draws: its areas, the pinned endpoints and the others. */
    private void describeLayout(String conferenceID, String reason) {
        Conference conference = conference(conferenceID);
        JsonObject layout = new JsonObject();
        layout.addProperty("mode", conference.layoutMode);
        layout.addProperty("layoutOwnerID", conference.layoutOwner);
        layout.addProperty("pinOwnerID", conference.pinOwner);
        layout.addProperty("width", 1280);
        layout.addProperty("height", 720);
        JsonObject pinArea = new JsonObject();
        pinArea.add("area", area(0, 0, 1280, conference.pins.isEmpty() ? 0 : 540));
        JsonArray pinPlaces = new JsonArray();
        for (int i = 0; i < conference.pins.size(); i++) {
            int width = 1280 / conference.pins.size();
            pinPlaces.add(area(i * width, 0, width, 540));
        }
        pinArea.add("pin", pinPlaces);
        layout.add("pinArea", pinArea);
        JsonObject userArea = new JsonObject();
        userArea.add("userView", area(0, 0, 320, 180));
        userArea.addProperty("numOfColumn", 4);
        userArea.addProperty("numOfRow", 1);
        layout.add("userArea", userArea);
        JsonObject order = new JsonObject();
        order.add("mainPin", new JsonArray());
        JsonArray pinned = new JsonArray();
        JsonArray users = new JsonArray();
        conference.pins.forEach(pinned::add);
        conference.endpoints.keySet().stream().filter(id -> !conference.pins.contains(id)).forEach(users::add);
        order.add("pin", pinned);
        order.add("user", users);
        JsonObject description = new JsonObject();
        description.add("layout", layout);
        description.add("order", order);
        description.addProperty("reason", reason);
        publish(conferenceTopic(conferenceID), wrap("layoutDescription", description));
    }

    private static JsonObject area(int x, int y, int width, int height) {
        JsonObject area = new JsonObject();
        area.addProperty("x", x);
        area.addProperty("y", y);
        area.addProperty("width", width);
        area.addProperty("height", height);
        return area;
    }

    /** An SDP offer of the media server: it sends on receive sessions and receives on send ones. */
    private static String offer(String sessionType) {
        boolean serverSends = !sessionType.endsWith("Send");
        boolean audio = !sessionType.startsWith("screen");
        String direction = serverSends ? "sendonly" : "recvonly";
        StringBuilder sdp = new StringBuilder("v=0\r\no=- 1 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
        int mid = 0;
        if (audio) {
            sdp.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(mid++)
                    .append("\r\na=").append(direction).append("\r\na=rtpmap:111 opus/48000/2\r\n");
        }
        sdp.append("m=video 9 UDP/TLS/RTP/SAVPF 98 96\r\nc=IN IP4 0.0.0.0\r\na=mid:").append(mid)
                .append("\r\na=").append(direction).append("\r\na=rtpmap:98 H264/90000\r\na=rtpmap:96 VP8/90000\r\n");
        return sdp.toString();
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : null;
    }

    private static String wrap(String type, JsonObject body) {
        JsonObject json = new JsonObject();
        json.add(type, body);
        return GSON.toJson(json);
    }

    private static String conferenceTopic(String conferenceID) {
        return "rm/conference/" + conferenceID;
    }

    private static String endpointTopic(String conferenceID, String endpointID) {
        return "rm/conference/" + conferenceID + "/endpoint/" + endpointID;
    }

    private static String controlTopic(String conferenceID) {
        return "rm/conference/" + conferenceID + "/control";
    }

    private void publish(String topic, String payload) {
        try {
            client.publish(topic, payload.getBytes(StandardCharsets.UTF_8), 0, false);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }
}
