/*
 * A Robolectric test takes ConferenceNotificationService through create, two start commands and
 * destroy, reading the foreground notification the shadow records after each step. App supplies
 * Hilt's generated component by hand. Its service builder ignores the service it is given, and
 * build() returns an injector that sets the channel info over PreferenceStoreImpl on this
 * application. The test stores the channel name before creating the service, and the expected
 * texts carry that name in brackets.
 */
package com.raltetix.remotemeeting.application.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import com.raltetix.remotemeeting.application.RmApplication;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.internal.GeneratedComponentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowService;

import unnamed.ConferenceNotificationServiceMembersInjector;
import unnamed.DefaultChannelInfo;
import unnamed.PreferenceStoreImpl;

/**
 * The meeting notification service holds the meeting in the foreground from its creation, shows
 * the screen share while it runs, and leaves the foreground when it is destroyed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ConferenceNotificationServiceTest.App.class)
public class ConferenceNotificationServiceTest {

    /** Stands in for the app's component (still pending): injects the service as it does. */
    public static class App extends RmApplication implements GeneratedComponentManager<Object> {
        /**
         * GeneratedComponent adds no methods and the entry point has only
         * serviceComponentBuilder(), so the lambda in generatedComponent can be cast to this type.
         */
        interface Component extends GeneratedComponent, ServiceComponentManager.ServiceComponentBuilderEntryPoint {
        }

        /**
         * build() returns this type as a lambda, so its one abstract method takes the service to
         * inject.
         */
        interface ServiceComponent extends dagger.hilt.android.components.ServiceComponent, unnamed.ServiceComponentBuilder {
        }

        @Override
        public Object generatedComponent() {
            // service() drops its argument and returns the same builder; build() then injects
            // whichever service it is handed.
            return (Component) () -> new ServiceComponentBuilder() {
                @Override
                public ServiceComponentBuilder service(Service service) {
                    return this;
                }

                @Override
                public ServiceComponent build() {
                    // Each injection creates a new DefaultChannelInfo over this application's
                    // preferences, so it reads the channel name the test stored.
                    return service -> ConferenceNotificationServiceMembersInjector.injectChannelInfo(service,
                            new DefaultChannelInfo(new PreferenceStoreImpl(App.this)));
                }
            };
        }
    }

    /**
     * Content text lives in the EXTRA_TEXT extra.
     */
    private static String text(Notification notification) {
        return notification.extras.getString(Notification.EXTRA_TEXT);
    }

    @Test
    public void meetingStaysInTheForegroundUntilTheServiceEnds() {
        // Must run before create(), because the first notification is expected during creation and
        // must already show 'Room 7'.
        new PreferenceStoreImpl(RuntimeEnvironment.getApplication())
                .putString(DefaultChannelInfo.CHANNEL_NAME_KEY, "Room 7");
        ServiceController<ConferenceNotificationService> controller =
                Robolectric.buildService(ConferenceNotificationService.class).create();
        ShadowService shadow = shadowOf(controller.get());

        Notification meeting = shadow.getLastForegroundNotification();
        assertEquals(ConferenceNotificationService.NOTIFICATION_ID, shadow.getLastForegroundNotificationId());
        assertEquals("[Room 7] In a meeting", text(meeting));
        // One action in a meeting; sharing is expected to add a second.
        assertEquals(1, meeting.actions.length);
        assertEquals("conference", meeting.getChannelId());

        // The action string alone selects the sharing notification; the start id rises from 1 to 2
        // across the two commands.
        controller.withIntent(new Intent("com.raltetix.remotemeeting.notification.screenshare.started")).startCommand(0, 1);
        Notification sharing = shadow.getLastForegroundNotification();
        assertEquals("[Room 7] Sharing your screen", text(sharing));
        assertEquals(2, sharing.actions.length);

        // Finishing the share puts the meeting text back on the foreground notification.
        controller.withIntent(new Intent("com.raltetix.remotemeeting.notification.screenshare.finished")).startCommand(0, 2);
        assertEquals("[Room 7] In a meeting", text(shadow.getLastForegroundNotification()));

        controller.destroy();
        // destroy() runs onDestroy, which is expected to leave the foreground.
        assertTrue(shadow.isForegroundStopped());
    }
}
