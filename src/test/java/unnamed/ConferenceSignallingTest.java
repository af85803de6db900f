/*
 * Runs two app endpoints against the broker and control server started by the `SignallingServers`
 * rule, and checks what reaches the other side. Each endpoint is a `ControlServiceManager`, and in
 * media tests also a `WebRtcConnectionManager`. `join` connects a manager over the broker's
 * WebSocket, waits until its `Listener` hears status 1, flushes pending messages and pauses.
 * `media` then builds a `WebRtcConnectionManager` on that manager. `spy` subscribes a plain MQTT
 * client to `rm/#`, and `seen` searches what it heard by topic and payload prefix. `tearDown` runs
 * every action registered in `cleanup`.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.raltetix.remotemeeting.application.RmApplication;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.StatusChangedReq;
import com.raltetix.remotemeeting.application.controller.web.transactions.MediaServer;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnectionFactory;


/**
 * Two endpoints of the app meet in one conference through the Moquette broker (WebSocket) and the
 * control server stand-in, each with its own ControlServiceManager and WebRtcConnectionManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RmApplication.class)
public class ConferenceSignallingTest {
    /**
     * The id appears in the topic literals below, such as `rm/conference/conf1/endpoint/epB`, so
     * these must change with it.
     */
    private static final String CONFERENCE = "conf1";
    /** Each test has a broker and control server of its own: the tests' endpoints have the same ids. */
    @Rule
    public final SignallingServers servers = new SignallingServers();

    /**
     * Actions run in list order. `media` inserts at the front so its release comes before the
     * disconnects registered earlier.
     */
    private final List<Runnable> cleanup = new ArrayList<>();

    @After
    public void tearDown() {
        for (Runnable r : cleanup) {
            r.run();
        }
    }

    /** The conference side of ControlServiceManager: records what it is told. */
    static class Listener implements EventCodes {
        /**
         * Released on the first `onStatus` with code 1. `join` waits on it for up to 10 s.
         */
        final CountDownLatch connected = new CountDownLatch(1);
        final LinkedBlockingQueue<Object[]> entries = new LinkedBlockingQueue<>();
        final LinkedBlockingQueue<Object[]> events = new LinkedBlockingQueue<>();

        @Override
        public void logEntry(String event, int type, Object value0, Object value1) {
            // Stored as type, event, value0, with value1 dropped. For a status change, slot 0 is
            // 41, slot 1 the sender's endpoint id and slot 2 the `StatusChangedReq`.
            entries.add(new Object[]{type, event, value0});
        }

        @Override
        public void onEvent(int code, Object value) {
            events.add(new Object[]{code, value});
        }

        @Override
        public void onStatus(int code, Object value) {
            // Only code 1 counts; other status codes are ignored.
            if (code == 1) {
                connected.countDown();
            }
        }

        Object[] awaitEvent(int code) throws InterruptedException {
            return await(events, code, 10000);
        }

        /**
         * One deadline covers every poll. For example, with 500 ms and a non-matching item at 200
         * ms, the next poll gets about 300 ms. Items with other codes are removed from the queue
         * for good. It returns null once the deadline passes.
         */
        static Object[] await(LinkedBlockingQueue<Object[]> queue, int code, long timeoutMs) throws InterruptedException {
            long end = System.currentTimeMillis() + timeoutMs;
            Object[] item;
            while ((item = queue.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                if ((int) item[0] == code) {
                    return item;
                }
            }
            return null;
        }
    }

    /** The local media of an endpoint and the sessions that connected. */
    static class Media implements ConnectionEventListener {
        final PeerConnectionFactory factory = new PeerConnectionFactory();
        final CountDownLatch p2p = new CountDownLatch(1);
        final CountDownLatch videoSend = new CountDownLatch(1);
        final CountDownLatch videoReceive = new CountDownLatch(1);
        final CountDownLatch pip = new CountDownLatch(1);
        /**
         * `volatile` because WebRTC callback threads write this and the test thread reads it. Both
         * the video-receive and p2p callbacks set it.
         */
        volatile MediaStreamTrack remoteTrack;

        @Override public void onConnectionStep(ServerConfig.ConnectionStep step) { }
        @Override public void onVideoSendConnected() { videoSend.countDown(); }
        @Override public void onVideoReceiveConnected(MediaStreamTrack track) { remoteTrack = track; videoReceive.countDown(); }
        @Override public void onScreenSendConnected() { }
        @Override public void onScreenReceiveConnected(MediaStreamTrack track) { }
        @Override public void onPipConnected(MediaStreamTrack track) { pip.countDown(); }
        @Override public void onP2pConnected(MediaStreamTrack track) { remoteTrack = track; p2p.countDown(); }
        @Override public void onVideoConnectFailed() { }
        @Override public void onScreenReceiveFailed() { }
        @Override public void onScreenSendFailed() { }
        @Override public void onP2pConnectFailed() { }
        @Override public void onSignalingNotice() { }
        @Override public int provideSessionOption(SessionType sessionType) { return 1000; }
        @Override public MediaConstraints provideMediaConstraints(SessionType sessionType) { return new MediaConstraints(); }

        @Override
        public MediaStream provideMediaStream(SessionType sessionType) {
            // Receive-only session types get no stream. Each sending type gets a new stream with
            // one audio and one video track, made from this object's factory.
            if (!sessionType.isSending()) {
                return null;
            }
            MediaStream stream = factory.createLocalMediaStream("local");
            stream.addTrack(factory.createAudioTrack("audio", factory.createAudioSource(new MediaConstraints())));
            stream.addTrack(factory.createVideoTrack("video", factory.createVideoSource(false)));
            return stream;
        }

        @Override public void onPipBytes(long bytesDelta) { }
        @Override public void onReceivedBytes(long bytesDelta) { }
        @Override public void onSentFrames(int framesDelta, int framesDropped, long bytesDelta) { }
        @Override public void onResolutionChanged(boolean swapped) { }
    }

    private ControlServiceManager join(String endpointID, Listener listener) throws Exception {
        // With `SupervisorJob`, a failing child coroutine does not cancel the others in this
        // context.
        CoroutineContext context = Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null));
        ControlServiceManager session = new ControlServiceManager(context, CONFERENCE, endpointID, "ams.local", listener);
        // The broker's WebSocket port, reached with the credentials that `SignallingServers`
        // expects.
        session.connect("127.0.0.1", servers.broker.getWebSocketPort(), "user", "secret");
        assertTrue(listener.connected.await(10, TimeUnit.SECONDS));
        session.flushPendingMessages();
        cleanup.add(session::disconnect);
        Thread.sleep(300);
        return session;
    }

    private WebRtcConnectionManager media(ControlServiceManager session, String endpointID, Media media) {
        MediaServer mediaServer = new MediaServer();
        mediaServer.setIPv4("127.0.0.1");
        mediaServer.setPort(443);
        WebRtcConnectionManager manager = new WebRtcConnectionManager.WebRtcConnectionBuilder()
                .setSession(session).setRoomId(CONFERENCE).setUserId(endpointID).setDeviceId("device-" + endpointID)
                .setListener(media).setIceServers(new ArrayList<>()).setPeerConnectionFactory(media.factory)
                .setMediaServer(mediaServer).build();
        // Index 0 puts this release ahead of the session's disconnect, which was added in `join`.
        cleanup.add(0, manager::release);
        return manager;
    }

    /** Every message on the broker, as topic and payload. */
    private List<String[]> spy() throws Exception {
        // A copy-on-write list, because the MQTT callback thread adds entries while `seen`
        // iterates on the test thread. Each iteration works on a snapshot.
        List<String[]> seen = new CopyOnWriteArrayList<>();
        MqttClient client = new MqttClient(servers.broker.tcpUri(), "spy", new MemoryPersistence());
        client.connect();
        client.subscribe("rm/#", (topic, message) ->
                seen.add(new String[]{topic, new String(message.getPayload(), StandardCharsets.UTF_8)}));
        cleanup.add(() -> {
            try {
                client.disconnect();
                client.close();
            } catch (Exception e) {
                // `Runnable` cannot throw checked exceptions, so failures on disconnect or close
                // are rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
        return seen;
    }

    /** The status entry that "to" hears after "from" turns its mic off, sent until it arrives. */
    private static Object[] micOffSeenAt(ControlServiceManager from, Listener to) throws Exception {
        Object[] entry = null;
        // The first entry of each endpoint is the participants list of the control server.
        for (int i = 0; i < 20 && entry == null; i++) {
            // Each round resends mic-off and waits 500 ms for a type-41 entry, skipping others.
            // With 20 rounds, that is about 10 s in all before null is returned.
            from.micStatus(DeviceStatus.N, null);
            entry = Listener.await(to.entries, 41, 500);
        }
        return entry;
    }

    @Test
    public void statusChangeOfOneEndpointReachesTheOtherButNotItsEcho() throws Exception {
        Listener a = new Listener();
        Listener b = new Listener();
        ControlServiceManager sessionA = join("epA", a);
        join("epB", b);

        // The sender is in place only a moment after the connect is reported, so the status is
        // sent again until it arrives.
        Object[] entry = micOffSeenAt(sessionA, b);
        assertNotNull(entry);
        assertEquals("epA", entry[1]);
        assertEquals("false", ((StatusChangedReq<?>) entry[2]).getMicEnabled());
        // The sender's own listener must hear no type-41 entry within 500 ms.
        assertEquals(null, Listener.await(a.entries, 41, 500));
    }

    /** A message without its inner object is skipped; the messages after it still arrive. */
    @Test
    public void aMessageWithoutItsObjectDoesNotStopTheLaterOnes() throws Exception {
        Listener a = new Listener();
        Listener b = new Listener();
        ControlServiceManager sessionA = join("epA", a);
        join("epB", b);
        MqttClient other = new MqttClient(servers.broker.tcpUri(), "other", new MemoryPersistence());
        other.connect();
        // Sent at QoS 0 and not retained, straight to epB's endpoint topic, with a null
        // `statusChanged` object.
        other.publish("rm/conference/conf1/endpoint/epB", "{\"statusChanged\":null}".getBytes(StandardCharsets.UTF_8), 0, false);
        other.disconnect();
        other.close();
        // Gives the malformed message time to reach epB before the valid status is sent.
        Thread.sleep(300);

        Object[] entry = micOffSeenAt(sessionA, b);
        assertNotNull(entry);
        assertEquals("epA", entry[1]);
    }

    /** What an endpoint sends as soon as it hears that it is connected goes out (the sender is in place by then). */
    @Test
    public void whatAnEndpointSendsOnItsConnectGoesOut() throws Exception {
        List<String[]> wire = spy();
        // A one-slot array, so the anonymous listener can reach the manager that is built after
        // it. The slot is filled before `connect`, so it is set when `onStatus` fires.
        ControlServiceManager[] session = new ControlServiceManager[1];
        Listener listener = new Listener() {
            @Override
            public void onStatus(int code, Object value) {
                if (code == 1) {
                    // Sends from inside the connect callback, before `super` releases the latch.
                    session[0].micStatus(DeviceStatus.N, null);
                }
                super.onStatus(code, value);
            }
        };
        session[0] = new ControlServiceManager(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null)), CONFERENCE, "epA", "ams.local", listener);
        cleanup.add(session[0]::disconnect);
        session[0].connect("127.0.0.1", servers.broker.getWebSocketPort(), "user", "secret");
        // Within `seen`'s 5 s, the spy must find a `statusChanged` payload on epA's control topic.
        assertTrue(seen(wire, "rm/control/conf1/epA/all", "{\"statusChanged\":"));
    }

    @Test
    public void p2pOfferAndAnswerPassBetweenTheEndpoints() throws Exception {
        List<String[]> wire = spy();
        Media mediaA = new Media();
        Media mediaB = new Media();
        ControlServiceManager sessionA = join("epA", new Listener());
        ControlServiceManager sessionB = join("epB", new Listener());
        WebRtcConnectionManager a = media(sessionA, "epA", mediaA);
        WebRtcConnectionManager b = media(sessionB, "epB", mediaB);

        // A passes `true` and B `false`. The wire checks show A's offer on epB's topic and B's
        // answer and candidates on epA's.
        b.connectP2p("epA", false);
        a.connectP2p("epB", true);

        assertTrue(mediaA.p2p.await(10, TimeUnit.SECONDS));
        assertTrue(mediaB.p2p.await(10, TimeUnit.SECONDS));
        assertNotNull(mediaA.remoteTrack);
        assertNotNull(mediaB.remoteTrack);
        assertTrue(seen(wire, "rm/conference/conf1/endpoint/epB", "{\"sessionOffer\":"));
        assertTrue(seen(wire, "rm/conference/conf1/endpoint/epA", "{\"sessionAnswer\":"));
        assertTrue(seen(wire, "rm/conference/conf1/endpoint/epA", "{\"candidateInfo\":"));
    }

    @Test
    public void mediaServerSessionsConnectAndRecordingIsAnnounced() throws Exception {
        Listener listenerA = new Listener();
        Listener listenerB = new Listener();
        Media mediaA = new Media();
        ControlServiceManager sessionA = join("epA", listenerA);
        join("epB", listenerB);
        WebRtcConnectionManager a = media(sessionA, "epA", mediaA);

        // Connects A's media-server sessions. The latches below wait for video send, video receive
        // and picture-in-picture.
        a.connectAms(true);

        assertTrue(mediaA.videoSend.await(10, TimeUnit.SECONDS));
        assertTrue(mediaA.videoReceive.await(10, TimeUnit.SECONDS));
        assertTrue(mediaA.pip.await(10, TimeUnit.SECONDS));
        assertNotNull(mediaA.remoteTrack);
        // The event must be seen within 10 s.
        assertNotNull(listenerA.awaitEvent(95));
        assertTrue(a.isMediaConnected());

        // Announces that recording started for A's session. B must hear event 71 with `"epA"` in
        // slot 1.
        sessionA.recordingChanged(true, "Alice", null, false);

        Object[] started = listenerB.awaitEvent(71);
        assertNotNull(started);
        assertEquals("epA", started[1]);
    }

    /** Whether the spy saw such a message; it hears the broker a moment after the endpoints do. */
    private static boolean seen(List<String[]> wire, String topic, String prefix) throws InterruptedException {
        // Rescans the whole list every 100 ms for up to 50 rounds, about 5 s.
        for (int i = 0; i < 50; i++) {
            for (String[] m : wire) {
                if (m[0].equals(topic) && m[1].startsWith(prefix)) {
                    return true;
                }
            }
            Thread.sleep(100);
        }
        return false;
    }
}
