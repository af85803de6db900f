// Start command of the app (README "Start"): runs the program under Robolectric, its Android host,
// from the manifest's Application and launcher activity, with the stand-in web server and the MQTT
// broker and control server of stubs/servers running on this machine, and writes a PNG of each
// screen it reaches (intro, then login) to target/screens. The app reaches the servers through its
// own server setting. On the way it answers what a first start asks of its user: it agrees to the
// terms and allows the permissions that the system's prompt asks for. Run: mvn -q test -Dtest=AppStart (its name keeps it out of the normal tests).
package stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.raltetix.remotemeeting.application.R;

import stubserver.mqtt.ControlServer;
import stubserver.mqtt.MqttBroker;
import stubserver.web.WebServer;
import unnamed.AuthDataService;
import unnamed.RemoteMeetingApi;
import unnamed.ServerConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private static WebServer web;
    private static MqttBroker broker;
    private static ControlServer control;
    /** The activities launched and not yet closed. */
    private static final List<ActivityController<? extends Activity>> launched = new ArrayList<>();

    /** The web stand-in, the broker and the control server, each on a free port of this machine. */
    @BeforeClass
    public static void startServers() throws Exception {
        broker = MqttBroker.onFreePorts();
        broker.start();
        control = new ControlServer(broker.tcpUri());
        control.start();
        web = WebServer.onFreePort(broker);
        web.setOnEndedByHost(control::endByHost);
        web.setOnLiveMeeting(control::liveMeeting);
        control.setNames(web::displayNameOf);
        web.start();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        if (web != null) web.stop();
        if (control != null) control.stop();
        if (broker != null) broker.stop();
    }

    @Test
    public void start() throws Exception {
        FragmentActivity activity = launch();
        File dir = new File("target/screens");
        waitForScreen(activity, "IntroFragment");
        snap(activity, new File(dir, "intro.png"));
        waitForScreen(activity, "LoginFragment");
        snap(activity, new File(dir, "login.png"));
    }

    /**
     * Points the app's server setting at the web stand-in (its own PREF_CONFERENCE_SERVER_API and
     * _DOMAIN preferences, then its own loading of them), has the stand-in know this build's signing
     * key as the real server knows the released one, and starts the manifest's launcher activity,
     * as the launcher of a device does.
     */
    public static FragmentActivity launch() throws Exception {
        return launch(web);
    }

    /** The same start against the given web stand-in (a test's own). */
    public static FragmentActivity launch(WebServer web) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return launch(web, app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /** The same start by the given intent (a link's), in the activity the system resolves it to. */
    public static FragmentActivity launch(WebServer web, Intent intent) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServerConfig.setServer(app, web.baseUrl());
        ServerConfig.setSubServer(app, web.baseUrl());
        ServerConfig.loadServerSettings(app);
        RemoteMeetingApi noCalls = (RemoteMeetingApi) Proxy.newProxyInstance(
                RemoteMeetingApi.class.getClassLoader(), new Class<?>[] {RemoteMeetingApi.class},
                (proxy, method, args) -> {
                    throw new UnsupportedOperationException(method.getName());
                });
        web.registerSigningKey(new AuthDataService(noCalls, app).signingKeyHash());
        Class<? extends Activity> launcher = Class.forName(
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, intent);
        launched.add(controller);
        return (FragmentActivity) controller.setup().get();
    }

    /**
     * Closes the activities launched (paused, stopped and destroyed, as the system does when the
     * user leaves them), so that nothing of theirs (a meeting, its timers) outlives the caller.
     */
    public static void closeLaunched() {
        List<ActivityController<? extends Activity>> open = new ArrayList<>(launched);
        launched.clear();
        for (ActivityController<? extends Activity> controller : open) controller.close();
    }

    private static ShadowActivity.PermissionsRequest answered;

    /**
     * Runs the main looper, and lets the app's own threads run, until the tagged screen shows,
     * answering the terms and the permission prompt on the way.
     */
    public static Fragment waitForScreen(FragmentActivity activity, String tag) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (!"IntroFragment".equals(tag)) answerPrompts(activity);
            Fragment screen = activity.getSupportFragmentManager().findFragmentByTag(tag);
            if (screen != null && screen.isResumed() && screen.getView() != null) {
                return screen;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError(tag + " did not show");
            }
            Thread.sleep(20);
        }
    }

    /** The user's answers: the terms' OK button tapped, the permissions asked for allowed. */
    private static void answerPrompts(FragmentActivity activity) {
        for (Fragment screen : activity.getSupportFragmentManager().getFragments()) {
            Fragment terms = screen.getChildFragmentManager().findFragmentByTag("ApplicationTermsDialogFragmentTag");
            View ok = terms == null || terms.getView() == null ? null : terms.getView().findViewById(R.id.application_terms_ok);
            if (ok != null && terms.isResumed()) ok.performClick();
        }
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, android.content.pm.PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
    }

    private static void snap(Activity activity, File png) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("wrote " + png.getAbsolutePath());
    }
}
