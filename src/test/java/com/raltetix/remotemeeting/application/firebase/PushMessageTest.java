/*
 * Tests call RMFirebaseMessagingService.onMessageReceived directly with hand-built data messages
 * and check where each one ends up, after setting the app's process importance on Robolectric's
 * ActivityManager shadow. One test collects local broadcasts with a registered receiver, one reads
 * the notifications posted to the shadow NotificationManager, and one reads back the token stored
 * by onNewToken. setUp gives the service a settingRepository over the application's preferences
 * before any callback runs.
 */
package com.raltetix.remotemeeting.application.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.google.firebase.messaging.RemoteMessage;
import com.raltetix.remotemeeting.application.RmApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.AppPreferences;
import unnamed.ExternalEvent;
import unnamed.PreferenceStoreImpl;

/**
 * A push data message reaches the app as a local broadcast while it is in the foreground, and as
 * a notification while it is in the background.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RmApplication.class)
public class PushMessageTest {
    /**
     * The Robolectric application, whose ActivityManager and NotificationManager shadows the tests
     * set and read.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private RMFirebaseMessagingService service;

    @Before
    public void setUp() {
        // get() without create() constructs the service but does not run onCreate, so each test
        // calls its callbacks on a bare instance.
        service = Robolectric.buildService(RMFirebaseMessagingService.class).get();
        // Assigned before any callback, so onNewToken writes to the same object the assertion
        // later reads from.
        service.settingRepository = new AppPreferences(new PreferenceStoreImpl(context));
    }

    /**
     * Replaces the shadow's process list with one entry named after this package, so a lookup of
     * this package's process sees exactly the given importance.
     */
    private void setAppImportance(int importance) {
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = context.getPackageName();
        process.importance = importance;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
    }

    /**
     * Arguments are read as key, value pairs: message("a", "1", "b", "2") gives a bundle holding
     * a=1 and b=2. An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    private static RemoteMessage message(String... keyValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < keyValues.length; i += 2) {
            bundle.putString(keyValues[i], keyValues[i + 1]);
        }
        return new RemoteMessage(bundle);
    }

    /**
     * Every notification posted so far; the list is empty until the service posts one.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void inviteInTheForegroundIsBroadcastWithoutNotification() {
        // IMPORTANCE_FOREGROUND marks the app as visible, the case expected to produce a broadcast
        // instead of a notification.
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        List<Intent> received = new ArrayList<>();
        // Registered for the action the service is expected to send; the list collects each
        // matching Intent.
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("RECEIVE_PUSH_JOIN_MESSAGE"));

        service.onMessageReceived(message("notificationType", "conferenceInvite", "accessCode", "123456",
                "title", "Weekly", "message", "Join us"));
        // LocalBroadcastManager delivers broadcasts through a main-looper handler, so the receiver
        // only runs once the looper is idled, before the size check.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, received.size());
        // The access code must survive from the message's accessCode key, through the Parcelable
        // extra, back into an ExternalEvent.
        ExternalEvent event = ExternalEvent.fromParcelable(received.get(0).getParcelableExtra("EXTERNAL_EVENT_DATA"));
        assertNotNull(event);
        assertEquals("123456", event.getAccessCode());
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void reminderInTheBackgroundBecomesANotification() {
        // IMPORTANCE_CACHED puts the process in the background, so the reminder is expected as a
        // notification.
        setAppImportance(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);

        service.onMessageReceived(message("notificationType", "reservationRemind", "reservationID", "R-77",
                "title", "Planning", "startDate", "10:00", "userName", "Kim"));
        // An unknown notificationType is expected to post nothing, so the single notification
        // below must be the reminder's.
        service.onMessageReceived(message("notificationType", "unknown"));

        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        Bundle extras = posted.get(0).extras;
        // The title comes from the service, not from the message's own title ('Planning'); the
        // body must carry the reservation ID, and the channel must be 'reservation'.
        assertEquals("Reservation reminder", extras.getString(Notification.EXTRA_TITLE));
        assertTrue(extras.getString(Notification.EXTRA_TEXT).contains("R-77"));
        assertEquals("reservation", posted.get(0).getChannelId());
    }

    @Test
    public void newTokenIsSaved() {
        // No process importance is set here; saving the token does not depend on it.
        service.onNewToken("token-1");

        assertEquals("token-1", service.settingRepository.getFirebaseToken());
    }
}
