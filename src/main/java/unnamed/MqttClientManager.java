package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.raltetix.remotemeeting.application.controller.Channel;

import java.nio.charset.StandardCharsets;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * The lobby push client of the channel list: one MQTT connection (over WebSocket, as the conference
 * client) to the channel server, subscribed to the lobby topic of one customer. It reports to its
 * listener as EventCodes: onStatus 1 when connected, 2 when the connect fails, 4 when the connection
 * is lost; a channel update (payload {"channelStatusChanged":{Channel},"maxConferenceCount":n}) is
 * logEntry(clientId, 61, channel, payload). It speaks MQTT 3.1.1, whose client ids may be longer than
 * the 23 characters of 3.1 (ChannelManager's ids have 28).
 */
public class MqttClientManager implements MqttCallback {
    private static final String CHANNEL_UPDATE = "channelStatusChanged";

    private final String customerId;
    private final EventCodes listener;
    private MqttClient client;
    private String clientId;

    public MqttClientManager(String customerId, EventCodes listener) {
        this.customerId = customerId;
        this.listener = listener;
    }

    /** The lobby topic of the customer's channels. */
    public static String lobbyTopic(String customerId) {
        return "rm/lobby/" + customerId;
    }

    public void connect(String host, int port, String clientId, String userName, String password) throws MqttException {
        String scheme = (port == MqttMessageClient.DEFAULT_SSL_PORT || port == MqttMessageClient.ALT_SSL_PORT)
                ? MqttMessageClient.WSS_PREFIX : MqttMessageClient.WS_PREFIX;
        this.clientId = clientId;
        client = new MqttClient(scheme + host + ":" + port, clientId, new MemoryPersistence());
        client.setCallback(this);
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        options.setKeepAliveInterval(MqttMessageClient.KEEP_ALIVE_INTERVAL);
        options.setUserName(userName);
        if (password != null) {
            options.setPassword(password.toCharArray());
        }
        try {
            client.connect(options);
        } catch (MqttException e) {
            e.printStackTrace();
            listener.onStatus(2, e);
            throw e;
        }
        listener.onStatus(1, null);
    }

    public void subscribe() throws MqttException {
        client.subscribe(lobbyTopic(customerId), 0);
    }

    public boolean isConnected() {
        return client != null && client.isConnected();
    }

    public void disconnect() {
        try {
            if (isConnected()) {
                client.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        try {
            if (client != null) {
                client.close();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
        client = null;
    }

    @Override
    public void connectionLost(Throwable cause) {
        listener.onStatus(4, cause);
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        String payload = new String(message.getPayload(), StandardCharsets.UTF_8);
        JsonObject json = JsonParser.parseString(payload).getAsJsonObject();
        if (json.has(CHANNEL_UPDATE)) {
            Channel channel = new Gson().fromJson(json.get(CHANNEL_UPDATE), Channel.class);
            listener.logEntry(clientId, EventCodes.CODE_61, channel, payload);
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }
}
