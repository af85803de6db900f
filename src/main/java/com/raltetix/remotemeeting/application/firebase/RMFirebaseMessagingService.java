/*
 * Handles Firebase Cloud Messaging callbacks for the app. An incoming data message is parsed into
 * an ExternalEvent and packed into an activity intent; when the app's process is in the foreground
 * the intent goes out by local broadcast, otherwise push events become a system notification that
 * opens MainActivity. Title, body, channel and timestamp display depend on whether the event is an
 * access-code or reservation event. New registration tokens are stored through the injected
 * Preferences, which the Hilt base class fills in during onCreate.
 */
package com.raltetix.remotemeeting.application.firebase;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import com.google.firebase.messaging.RemoteMessage;
import com.raltetix.remotemeeting.application.R;
import com.raltetix.remotemeeting.application.presenter.MainActivity;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dagger.hilt.android.AndroidEntryPoint;
import javax.inject.Inject;

import unnamed.ExternalEvent;
import unnamed.IntentBuilder;
import unnamed.NotificationChannelHelper;
import unnamed.Preferences;

@AndroidEntryPoint
public class RMFirebaseMessagingService extends HiltFirebaseMessagingService{
    @SuppressWarnings("unused")
    private final String logTag = "FBMessagingService";

    /**
     * Filled by RMFirebaseMessagingServiceMembersInjector through the base class's onCreate, and
     * null until then.
     */
    @Inject Preferences settingRepository;

    public RMFirebaseMessagingService() {
        super();
    }

    @Override
    public void onCreate() {
        // Calling super is what runs injection in HiltFirebaseMessagingService before
        // FirebaseMessagingService.onCreate.
        super.onCreate();
    }

    /**
     * Access code events show the start date and the quoted open API key. Other events show the
     * start date, reservation time from getMessage and the reservation ID, which a reservation
     * event carries as its code.
     */
    private String buildMessageBody(ExternalEvent eventData) {
        StringBuilder message = new StringBuilder();
        if(eventData.isAccessCodeEvent()) {
            message.append(eventData.getStartDate()).append("\n");
            message.append("\"").append(eventData.getOpenApiKey()).append("\"");
        }else{
            message.append(eventData.getStartDate()).append("\n");
            message.append(this.getString(R.string.reservation_time)).append(" : ").append(eventData.getMessage()).append("\n");
            message.append(this.getString(R.string.reservation_user)).append(" : ").append(eventData.getAccessCode());
        }

        return message.toString();
    }

    private String buildTitle(ExternalEvent eventData){
        return this.getString(eventData.isAccessCodeEvent() ? R.string.push_notification_title : R.string.reservation_notification_title);
    }

    private static int randomNotificationId() {
        Random rand = new Random();
        int min = 100;
        int max = 900099;
        // nextInt(900000) gives 0 to 899999, so adding 100 yields 100 to 900099 inclusive,
        // matching min and max.
        return rand.nextInt((max - min) + 1) + min;
    }

    private void showNotification(String title, String message, Intent intent, NotificationChannelHelper.NotificationChannelType notiCategory, boolean isReservation){
        // Whatever component the intent carried before, setClass makes the notification open
        // MainActivity.
        intent.setClass(this, MainActivity.class);
        NotificationManager notificationManager =
                (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // The request code is the notification ID, so each notification keeps its own pending
        // intent with its own extras.
        int notificationId = randomNotificationId();
        // FLAG_IMMUTABLE keeps the receiving side from altering the intent, and
        // FLAG_UPDATE_CURRENT refreshes the extras if the same request code comes up again.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, notificationId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder notificationBuilder;
        // Android 8.0 and later require a notification channel, picked here from the event
        // category; older versions use the builder without a channel.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            NotificationChannelHelper channelHelper = new NotificationChannelHelper(this);
            String channelId = channelHelper.getChannelId(notiCategory);
            notificationBuilder = new NotificationCompat.Builder(this, channelId);
        }else{
            notificationBuilder = new NotificationCompat.Builder(this);
        }

        notificationBuilder.setSmallIcon(R.drawable.small_icon);
        notificationBuilder.setColor(Color.rgb(64, 171, 64));
        notificationBuilder.setContentTitle(title);

        // reservation인 경우만 시간표시하고, 일반 Notification인 경우는 시간 표시 안함
        notificationBuilder.setWhen(isReservation ? Calendar.getInstance().getTimeInMillis() : 0);
        notificationBuilder.setShowWhen(isReservation);

        notificationBuilder.setContentText(message);
        // BigTextStyle lets the multi-line body from buildMessageBody expand past the single
        // collapsed line.
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(message));
        notificationBuilder.setDefaults(3);
        notificationBuilder.setContentIntent(resultPendingIntent);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setPriority(1);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }

    private boolean isAppInForeground(){
        boolean isAppInForeground = false;

        ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> listInfo = activityManager.getRunningAppProcesses();
        // Returns true if any running process has foreground importance and a name equal to the
        // package name, ignoring case; an app process with a suffixed name would not match.
        for (ActivityManager.RunningAppProcessInfo aListInfo : listInfo) {
            if (aListInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                if (this.getPackageName().equalsIgnoreCase(aListInfo.processName)) {
                    isAppInForeground = true;
                }
            }
        }
        return isAppInForeground;
    }

    /**
     * Returns early when getData() is null or ExternalEvent cannot parse it. In the foreground the
     * intent is sent with RECEIVE_PUSH_JOIN_MESSAGE and no notification is shown. In the
     * background, non-push events are dropped. super runs only after a notification was shown.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if(remoteMessage.getData() == null) return;

        ExternalEvent eventData = ExternalEvent.fromMap(remoteMessage.getData());
        if(eventData == null) return;

        Intent startIntent = new IntentBuilder.ActivityIntentBuilder(this).configure().build();
        // The parsed event travels as a parcelable extra under EXTERNAL_EVENT_DATA, on both the
        // broadcast and the notification paths.
        startIntent.putExtra("EXTERNAL_EVENT_DATA", eventData.asParcelable());

        if(this.isAppInForeground()){
            startIntent.setAction("RECEIVE_PUSH_JOIN_MESSAGE");
            // LocalBroadcastManager delivers only inside this process, to receivers registered for
            // RECEIVE_PUSH_JOIN_MESSAGE; with none registered the broadcast is simply dropped.
            LocalBroadcastManager.getInstance(this).sendBroadcast(startIntent);
            return;
        }else if(!eventData.isPushEvent()){
            return;
        }else{
            String title = buildTitle(eventData);
            String message = buildMessageBody(eventData);

            // Access-code events go to the INVITE channel and all others to RESERVATION, while
            // only reservation events get a visible time; a push event that is neither goes to the
            // reservation channel with no time shown.
            showNotification(title, message, startIntent,
                    eventData.isAccessCodeEvent() ?
                            NotificationChannelHelper.NotificationChannelType.INVITE :
                            NotificationChannelHelper.NotificationChannelType.RESERVATION,
                    eventData.isReservationEvent());
        }

        super.onMessageReceived(remoteMessage);
    }

    // Stores the received token in the settings.
    @Override
    public void onNewToken(@NonNull String newToken){
        super.onNewToken(newToken);
        saveToken(newToken);
    }

    private void saveToken(String token){
        // onNewToken only runs on a created service, so onCreate has already injected
        // settingRepository by this point.
        settingRepository.setFirebaseToken(token);
    }
}
