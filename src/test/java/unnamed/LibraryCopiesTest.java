/*
 * Runs library-based classes through JUnit and checks their results: RxJava operators over
 * Observable, Flowable and Maybe sources, a case-blind registry, a Basic auth header and a UTF-8
 * guess over okio buffers, and a terminal client on a local socket. Each test builds its subject,
 * subscribes with test() or calls it directly, and asserts the values it gets.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import okio.Buffer;

import org.junit.Test;

/**
 * The library copies whose calls were mended onto the real RxJava, okio, HttpCore and commons-net
 * members: each runs through the code path the mend decides.
 */
public class LibraryCopiesTest {

    @Test
    public void switchMapMaybeTakesScalarAndSwitchingPaths() {
        // A just() source is a Supplier, so it takes the scalar shortcut.
        new MaybeSwitchMap<Integer, Integer>(Observable.just(2), v -> Maybe.just(v * 10), false)
                .test().assertResult(20);
        // Values 1 and 3 map to one-item Maybes and 2 maps to an empty one, so only 10 and 30
        // arrive; each inner Maybe ends at once, so no switch cuts one off.
        new MaybeSwitchMap<Integer, Integer>(Observable.range(1, 3),
                v -> v == 2 ? Maybe.<Integer>empty() : Maybe.just(v * 10), false)
                .test().assertResult(10, 30);
    }

    @Test
    public void windowOperatorSplitsByCount() {
        // Five items in groups of two give [1,2], [3,4] and a short last window [5], which closes
        // when the source completes.
        new WindowOperator<>(Observable.range(1, 5), 2, 2, 16)
                .flatMapSingle(Observable::toList)
                .test()
                .assertResult(Arrays.asList(1, 2), Arrays.asList(3, 4), Arrays.asList(5));
    }

    @Test
    public void reduceAndFlatMapHandOnsKeepTheirResults() {
        // The seed 100 plus 1+2+3+4 gives the single result 110.
        new ReduceWithSeed<Integer, Integer>(Observable.range(1, 4), () -> 100, Integer::sum)
                .test().assertResult(110);
        // Each value is doubled through a Single, and the results keep the source order.
        new MappingFlowable<Integer, Integer>(Flowable.range(1, 3), v -> Single.just(v * 2), false, 1)
                .test().assertResult(2, 4, 6);
    }

    @Test
    public void observableNoneTellsEmptinessOnBothForms() {
        new MaybeIsEmptySingle<>(Maybe.empty()).test().assertResult(true);
        new MaybeIsEmptySingle<>(Maybe.just(1)).test().assertResult(false);
        // fuseToMaybe gives the same answer in Maybe form.
        new MaybeIsEmptySingle<>(Maybe.just(1)).fuseToMaybe().test().assertResult(false);
    }

    @Test
    public void registryBuilderLooksUpIgnoringCase() {
        assertEquals("plain", RegistryBuilder.<String>builder().put("HTTP", "plain").build().lookup("http"));
    }

    @Test
    public void basicAuthAndUtf8DetectorUseOkio() {
        assertEquals("Basic dXNlcjpwYXNz", BasicAuth.buildHeader("user", "pass"));
        assertTrue(Utf8DetectorKt.isProbablyUtf8(new Buffer().writeUtf8("héllo\r\n")));
        // Bytes 0x01, 0x02 and 0x7f are control characters, so the guess is no, while the CR LF
        // above does not count against the text.
        assertFalse(Utf8DetectorKt.isProbablyUtf8(new Buffer().write(new byte[] {0x01, 0x02, 0x7f})));
    }

    @Test(timeout = 10000)
    public void terminalSessionNegotiatesAndCarriesData() throws Exception {
        // Port 0 lets the system pick a free port, and connecting before accept works because the
        // listening socket queues the connection.
        try (ServerSocket server = new ServerSocket(0)) {
            TerminalSession session = new TerminalSession("VT100");
            session.connect("127.0.0.1", server.getLocalPort());
            try (Socket peer = server.accept()) {
                OutputStream toClient = peer.getOutputStream();
                // IAC DO TERMINAL-TYPE, then "hi" with a doubled 255 between.
                toClient.write(new byte[] {(byte) 255, (byte) 253, 24, 'h', (byte) 255, (byte) 255, 'i'});
                toClient.flush();
                InputStream fromServer = session.getInputStream();
                assertEquals('h', fromServer.read());
                // The doubled 255 arrives as one data byte, and the negotiation bytes before "h"
                // never reach the reader.
                assertEquals(255, fromServer.read());
                assertEquals('i', fromServer.read());

                session.getOutputStream().write("ok\n".getBytes(StandardCharsets.US_ASCII));
                session.getOutputStream().flush();
                byte[] reply = new byte[7];
                InputStream fromClient = peer.getInputStream();
                // A read may return fewer bytes than asked for, so this loops until all seven are
                // in: three negotiation bytes, "ok" and CR LF.
                for (int n = 0; n < reply.length; ) {
                    n += fromClient.read(reply, n, reply.length - n);
                }
                // IAC WILL TERMINAL-TYPE, then the line end as CR LF.
                assertEquals(Arrays.toString(new byte[] {(byte) 255, (byte) 251, 24, 'o', 'k', '\r', '\n'}),
                        Arrays.toString(reply));
            } finally {
                // Disconnecting in finally closes the client even when an assertion fails.
                session.disconnect();
            }
        }
    }
}
