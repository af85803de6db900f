/*
 * Reads from the package manager every activity and service the installed package declares, and
 * starts each one under Robolectric. manifest() first asserts that the running Application is
 * RemoteMeetingApplication, so every component is started under it. Each activity is driven to
 * resumed and then torn down before the next one starts. Each service is only created.
 */
package com.raltetix.remotemeeting.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Each activity and service that the manifest declares starts under the manifest's Application. */
@RunWith(RobolectricTestRunner.class)
public class ManifestComponentsTest {

    /**
     * Asks for both activities and services; without these flags the matching arrays come back
     * empty.
     */
    private PackageInfo manifest() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof RemoteMeetingApplication);
        return app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
    }

    @Test
    public void everyActivityStarts() throws Exception {
        PackageInfo info = manifest();
        // A floor rather than an exact count, so adding an activity does not fail the test.
        assertTrue(info.activities.length >= 8);
        for (ActivityInfo activity : info.activities) {
            Intent intent = new Intent().setComponent(new ComponentName(info.packageName, activity.name));
            // setup() creates, starts and resumes the activity with an explicit intent naming it;
            // a class that is missing or not an Activity throws here.
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(Class.forName(activity.name).asSubclass(Activity.class), intent)
                            .setup();
            assertNotNull(activity.name, controller.get().getWindow().getDecorView());
            // Tearing each activity down keeps it from still running when the next one starts.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void everyServiceStarts() throws Exception {
        PackageInfo info = manifest();
        // An exact count, so adding or removing a declared service fails this test.
        assertEquals(4, info.services.length);
        for (ServiceInfo service : info.services) {
            Class<? extends Service> type = Class.forName(service.name).asSubclass(Service.class);
            // Only onCreate is run, with an explicit intent; the test then checks that the service
            // is attached to an Application.
            Service started = Robolectric.buildService(type,
                    new Intent().setComponent(new ComponentName(info.packageName, service.name))).create().get();
            assertNotNull(service.name, started.getApplication());
        }
    }
}
