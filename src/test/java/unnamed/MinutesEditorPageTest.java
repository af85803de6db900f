/*
 * Checks the minutes editor WebView end to end. The editor URL, built from the stored server
 * settings, points at a local WebServer, and the page served there calls an "app" JavaScript
 * object whose calls must reach a listener. A recording listener keeps those calls in order, and
 * the view sits in a Robolectric activity so its callbacks run when the main looper idles.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.raltetix.remotemeeting.application.RmApplication;
import com.raltetix.remotemeeting.application.ui.documentviews.viewer.MinutesEditorWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.web.WebServer;

/**
 * The manual minutes' editor WebView, set up as ManualMinuteFragment sets it up,
 * loads its page from the web stand-in that the app's server setting points at, and the calls the
 * page makes on its "app" object (loaded, the notes, save) reach the minutes screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RmApplication.class)
public class MinutesEditorPageTest {

    /**
     * Records each listener call as a short string so the whole order can be checked with one list
     * comparison.
     */
    static class Minutes implements MinutesEditorListener {
        final List<String> calls = new ArrayList<>();

        @Override public void onEditorLoaded() { calls.add("loaded"); }
        @Override public void onEditorFinished() { calls.add("save"); }
        @Override public void onEditorMessage(String data) { calls.add("data " + data); }
    }

    @Test
    public void editorPageComesFromTheWebStandInAndItsCallsReachTheMinutes() throws Exception {
        WebServer web = WebServer.onFreePort();
        web.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            // commit writes synchronously, so loadServerSettings on the next line already reads
            // the local server's host, port and protocol.
            context.getSharedPreferences(PreferenceStoreImpl.Companion.getPreferenceName(), Context.MODE_PRIVATE).edit()
                    .putString("PREF_CONFERENCE_SERVER_DOMAIN", "127.0.0.1:" + web.getPort())
                    .putString("PREF_CONFERENCE_SERVER_PROTOCOL", "http")
                    .commit();
            ServerConfig.loadServerSettings(context);

            Minutes minutes = new Minutes();
            // The minutes screen puts the editor into its layout; the page's calls come back
            // through the view's own thread once it is on screen.
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            MinutesEditorWebView editor = new MinutesEditorWebView(context);
            screen.setContentView(editor);
            editor.setMinutesEditorListener(minutes);
            // These calls take the controller through setup and a resume-pause cycle before the
            // URL is loaded.
            MinutesEditorViewController controller = new MinutesEditorViewController(editor);
            controller.initialize(context);
            controller.loadContent(editor.createViewClient(), editor.createChromeClient());
            controller.setFocusable(true, true);
            controller.isReady();
            controller.resume();
            controller.pause();
            editor.loadUrl(ServerConfig.getEditorUrl());

            // Robolectric records the URL without fetching it, so the test opens it itself and
            // checks the page's script.
            String url = shadowOf(editor).getLastLoadedUrl();
            assertEquals(web.baseUrl() + "/public/service/webview/editor.html", url);
            String page;
            try (InputStream in = new URL(url).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(page.contains("app.onMessage('loaded')"));
            assertTrue(page.contains("app.requestSave()"));

            // The page's "app" object is taken from the shadow and called as the page's script
            // would call it.
            MinutesJsInterface app = (MinutesJsInterface) shadowOf(editor).getJavascriptInterface("app");
            app.onMessage("loaded");
            app.setData("<p>agenda</p>");
            app.requestSave();
            // Idling the main looper runs the calls that come back through the view's thread
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(editor.isLoaded());
            assertEquals(List.of("loaded", "data <p>agenda</p>", "save"), minutes.calls);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            web.stop();
        }
    }
}
