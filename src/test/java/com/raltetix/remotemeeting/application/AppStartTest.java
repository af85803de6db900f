/*
 * A Robolectric test of app startup. It checks the Application class and its generated component,
 * then launches MainActivity and waits for the intro screen and then the login screen. Servers
 * start once for the class and stop after it, and activities launched by each test are closed
 * after that test.
 */
package com.raltetix.remotemeeting.application;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.raltetix.remotemeeting.application.presenter.MainActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.AppStart;

/** The start: the manifest's Application and component, then the launcher's intro and login. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Runs once before any test, so every test in the class uses the same servers.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        AppStart.startServers();
    }

    @AfterClass
    public static void stopServers() throws Exception {
        AppStart.stopServers();
    }

    /**
     * Closes the activities AppStart launched, so none carries over into the next test.
     */
    @After
    public void closeActivities() {
        AppStart.closeLaunched();
    }

    @Test
    public void launcherShowsTheIntroThenTheLogin() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RemoteMeetingApplication);
        // Casting to Hilt's GeneratedComponentManagerHolder lets the test check that the generated
        // component is an ApplicationComponent.
        assertTrue(((GeneratedComponentManagerHolder) app).generatedComponent() instanceof ApplicationComponent);
        assertNotNull(((RemoteMeetingApplication) app).rmPersistenceManager);

        FragmentActivity activity = AppStart.launch();
        assertTrue(activity instanceof MainActivity);
        assertNotNull(((MainActivity) activity).appNavigator);

        // The intro appears first and the login follows, so the two waits must run in this order.
        AppStart.waitForScreen(activity, "IntroFragment");
        AppStart.waitForScreen(activity, "LoginFragment");
    }
}
