/*
 * Two endpoints, epA and epB, join the same conference, each over its own control session on the
 * class-wide broker, and each gets a TimelineRepositoryImpl bound to that session. Endpoint A is
 * driven through a TimelineManager: a room event is added locally and a chat line is sent, then
 * the timelines of B and A are read by scope. Teardown steps collect in cleanup, ordered so that
 * both repositories are disposed before either session disconnects and the manager is released
 * last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.raltetix.remotemeeting.application.RmApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The meeting chat. Two endpoints meet through the broker and the control server stand-in,
 * each with its timeline repository on its own control session, as the timeline view model drives
 * them (TimelineManager: send for a chat line, addMessage for a logged room event).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RmApplication.class)
public class TimelineChatTest {
    /**
     * Both endpoints pass this id to their session and repository, so they land in the same room
     * on the broker.
     */
    private static final String CONFERENCE = "chat1";
    @ClassRule
    public static final SignallingServers servers = new SignallingServers();

    /**
     * Run front to back by tearDown. After two joins and the manager it holds disposeB, disposeA,
     * disconnectA, disconnectB, releaseA, because join inserts each dispose at index 0 and appends
     * each disconnect.
     */
    private final List<Runnable> cleanup = new ArrayList<>();

    @After
    public void tearDown() {
        // No step is guarded, so a step that throws stops the ones after it.
        for (Runnable r : cleanup) {
            r.run();
        }
    }

    /** The conference side of a control session: only its connection matters here. */
    static class Connected implements EventCodes {
        /**
         * Counted down once, by the first status 1; join waits on it for up to 10 s and fails if
         * it times out.
         */
        final CountDownLatch connected = new CountDownLatch(1);

        @Override public void logEntry(String event, int type, Object value0, Object value1) { }
        @Override public void onEvent(int code, Object value) { }

        @Override
        public void onStatus(int code, Object value) {
            // Only status 1 counts as connected here; every other status and event is ignored.
            if (code == 1) {
                connected.countDown();
            }
        }
    }

    private TimelineRepositoryImpl join(String endpointID) throws Exception {
        Connected listener = new Connected();
        // The SupervisorJob keeps a failing child coroutine of the session from cancelling its
        // siblings.
        CoroutineContext context = Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null));
        ControlServiceManager session = new ControlServiceManager(context, CONFERENCE, endpointID, "ams.local", listener);
        // The session uses the broker's WebSocket port, with the broker on the loopback address.
        session.connect("127.0.0.1", servers.broker.getWebSocketPort(), "user", "secret");
        assertTrue(listener.connected.await(10, TimeUnit.SECONDS));
        // Called only after the latch shows the session connected.
        session.flushPendingMessages();
        cleanup.add(session::disconnect);
        TimelineRepositoryImpl repository = new TimelineRepositoryImpl(
                endpointId -> "http://images.local/" + endpointId + ".png",
                endpointId -> "name of " + endpointId,
                Dispatchers.getDefault());
        repository.init(CONFERENCE, endpointID, session, session.getSignalingControl(),
                new ConferenceRepositoryBinder.NoOpTimelineListener());
        // Put at the front so this repository is disposed before every session disconnect already
        // in the list.
        cleanup.add(0, repository::dispose);
        // A fixed pause; no signal that init has finished is awaited.
        Thread.sleep(300);
        return repository;
    }

    /**
     * getTimeline is a suspend function, so Java calls it through runBlocking, passing the
     * continuation on; the test thread blocks until the list is returned.
     */
    private static List<Timeline> timeline(TimelineRepository repository, MessageScope scope) throws Exception {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (coroutineScope, continuation) -> repository.getTimeline(scope, continuation));
    }

    /**
     * Polls at most 100 times, 100 ms apart (about 10 s), until the list has at least size
     * entries. A short list is still returned, so the callers assert the size themselves.
     */
    private static List<Timeline> awaitTimeline(TimelineRepository repository, MessageScope scope, int size) throws Exception {
        List<Timeline> list = timeline(repository, scope);
        for (int i = 0; i < 100 && list.size() < size; i++) {
            Thread.sleep(100);
            list = timeline(repository, scope);
        }
        return list;
    }

    @Test
    public void chatLineReachesTheOtherEndpointWithItsSenderAndEventsStayLocal() throws Exception {
        TimelineRepositoryImpl a = join("epA");
        TimelineRepositoryImpl b = join("epB");
        TimelineManager managerA = new TimelineManager();
        managerA.setRepository(a);
        cleanup.add(managerA::release);

        // A JOIN event from epB with timestamp 1, added only to A's timeline: later it is the one
        // LOG entry on A and never reaches B.
        managerA.addMessage(new Timeline("epB", false, new MessageContent.OperationMsg(RoomEventType.JOIN), 1L, 0));
        // The text is sent with an escaped ampersand and must arrive at B as "hello & welcome",
        // flagged self on A and not self on B.
        managerA.send(new Timeline("epA", true, new MessageContent.Text("hello &amp; welcome"), 2L, 1));

        // B's ALL scope must hold exactly one entry, the chat line, which shows the JOIN event was
        // not sent.
        List<Timeline> received = awaitTimeline(b, MessageScope.ALL, 1);
        assertEquals(1, received.size());
        Timeline line = received.get(0);
        assertEquals("epA", line.getSenderId());
        assertFalse(line.isSelf());
        assertEquals(new MessageContent.Text("hello & welcome"), line.getMessage());
        assertEquals("name of epA", line.getPrimaryText());
        assertEquals("http://images.local/epA.png", line.getSecondaryText());

        // A keeps its own line under CHAT, flagged as self.
        List<Timeline> chatA = awaitTimeline(a, MessageScope.CHAT, 1);
        assertEquals(1, chatA.size());
        assertTrue(chatA.get(0).isSelf());
        List<Timeline> logA = timeline(a, MessageScope.LOG);
        assertEquals(1, logA.size());
        assertEquals(new MessageContent.OperationMsg(RoomEventType.JOIN), logA.get(0).getMessage());
        // The sender does not get its own line back from the broker a second time.
        Thread.sleep(500);
        assertEquals(1, timeline(a, MessageScope.CHAT).size());
    }
}
