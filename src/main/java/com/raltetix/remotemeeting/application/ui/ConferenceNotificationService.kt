/*
 * Runs a foreground service that keeps an ongoing-meeting notification visible during a
 * conference. onCreate puts it in the foreground with the data-sync type. Later start commands do
 * one of two things. They rebuild the notification for screen sharing, switching the type between
 * media projection and data sync. Or they start and stop a 15-minute timer that broadcasts the
 * same finish action as the notification's exit button. timeoutTimer is shared between the calling
 * thread and the Timer thread, and every access to it in this class holds the service's own lock.
 */
package com.raltetix.remotemeeting.application.ui

import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.raltetix.remotemeeting.application.R
import com.raltetix.remotemeeting.application.presenter.MainActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import unnamed.ChannelInfo
import unnamed.IntentBuilder
import unnamed.NotificationChannelHelper
import unnamed.ViewTracer

@AndroidEntryPoint
class ConferenceNotificationService : Hilt_ConferenceNotificationService() {
    @Inject
    lateinit var conferenceRepository: ChannelInfo

    /**
     * Null when no timeout is pending.
     */
    var timeoutTimer: Timer? = null

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        // super.onCreate() comes first because the generated Hilt base injects
        // conferenceRepository there, and buildNotification reads it.
        super.onCreate()
        startForegroundNotification()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int) : Int {
        // A null or unknown action does nothing. START_NOT_STICKY means the system will not
        // recreate the service after killing it.
        when(intent?.action) {
            "com.raltetix.remotemeeting.notification.timeout.start" -> startTimeoutTimer()
            "com.raltetix.remotemeeting.notification.timeout.stop" -> stopTimeoutTimer()
            "com.raltetix.remotemeeting.notification.screenshare.started" -> startForegroundWithMode(buildNotification(true), true)
            "com.raltetix.remotemeeting.notification.screenshare.finished" -> startForegroundWithMode(buildNotification(false), false)
        }
        return START_NOT_STICKY
    }


    override fun onDestroy() {
        // Cancelling the timer first stops a pending timeout from broadcasting finish after the
        // service is gone.
        stopTimeoutTimer()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            FirebaseCrashlytics.getInstance().log("RM_stopForeground_before")
            // Passing true removes the notification as the service leaves the foreground state.
            stopForeground(true)
            FirebaseCrashlytics.getInstance().log("RM_stopForeground_after")
        } else {
            stopSelf()
        }
        super.onDestroy()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        // This is sent on every configuration change, not only on rotation, so receivers of the
        // orientation action must tolerate repeats.
        sendBroadcast(IntentBuilder.ActivityIntentBuilder(this).build().toIntent().setAction("com.raltetix.remotemeeting.notification.screenshare.orientation"))
        super.onConfigurationChanged(newConfig)
    }
    private fun startForegroundNotification() {
        val notification = buildNotification(false)
        // If startForeground throws, the failure is logged and the service stops itself, skipping
        // the success log.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                notification?.let {
                    startForeground(NOTIFICATION_ID, it, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                }
            } else {
                notification?.let {
                    startForeground(NOTIFICATION_ID, it)
                }
            }
        } catch (e: RuntimeException) {
            FirebaseCrashlytics.getInstance().log("RuntimeException : ${e.message}")
            stopSelf()
            return
        }
        FirebaseCrashlytics.getInstance().log("RM_startForeground_after")
    }

    /**
     * mpResultOk picks media projection for an active share and data sync otherwise. Below Q, no
     * type is passed.
     */
    private fun startForegroundWithMode(notification: Notification?, mpResultOk: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            notification?.let {
                val type = if (mpResultOk) ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION
                        else ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC
                startForeground(NOTIFICATION_ID, it, type)
            }
        } else {
            startForeground(NOTIFICATION_ID, notification)
        }
    }

    private fun createNotificationBuilder(): NotificationCompat.Builder {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelManager = NotificationChannelHelper(applicationContext)
            val channelId = notificationChannelManager.getChannelId(NotificationChannelHelper.NotificationChannelType.CONFERENCE)
            NotificationCompat.Builder(this, channelId).apply {
                setChannelId(channelId)
            }
        } else {
            NotificationCompat.Builder(this)
        }.apply {
            setSmallIcon(R.drawable.android_icon)
        }


    }

    private fun buildNotification(isScreenShare: Boolean): Notification? {
        val channelName = conferenceRepository.getName()
        // Tapping the notification body opens MainActivity.
        val contentIntent = PendingIntent.getActivity(this, 1, IntentBuilder.ActivityIntentBuilder(this,
            MainActivity::class.java).build().toIntent(), PendingIntent.FLAG_IMMUTABLE)
        val builder = createNotificationBuilder()
        builder.setContentTitle(getString(R.string.app_name))
        // A non-empty channel name becomes a bracketed prefix. For example, the name Team gives
        // "[Team] " followed by the on-meeting or screen-sharing text.
        builder.setContentText(when {
            channelName.toString().isNotEmpty() -> "[${channelName}] "
            else -> ""
        } + getString(if (isScreenShare) R.string.mobile_screen_sharing_notification else R.string.on_meeting))
        builder.setContentIntent(contentIntent)
        val broadcastIntent = IntentBuilder.ActivityIntentBuilder(applicationContext).build().toIntent().setAction("com.raltetix.remotemeeting.notification.finish")
        // Both broadcast PendingIntents use request code 1, but their actions differ, so Android
        // keeps them as separate intents.
        builder.addAction(0, getString(R.string.exit),
            PendingIntent.getBroadcast(applicationContext, 1, broadcastIntent, PendingIntent.FLAG_IMMUTABLE)
        )
        if (isScreenShare) {
            val broadcastIntent1 = IntentBuilder.ActivityIntentBuilder(this).build().toIntent().setAction("com.raltetix.remotemeeting.notification.screenshare.finish")
            builder.addAction(0, getString(R.string.screen_share_stop),
                PendingIntent.getBroadcast(applicationContext, 1, broadcastIntent1, PendingIntent.FLAG_IMMUTABLE)
            )
        }
        builder.setSmallIcon(R.drawable.small_icon)
        builder.color = Color.rgb(64, 171, 64)
        return builder.build()
    }

    /** Starts a timer that sends a finish broadcast after 15 minutes. Safe to call multiple times (restarts). */
    @Synchronized
    private fun startTimeoutTimer() {
        // Because this method is @Synchronized, replacing the timer is atomic with the timer
        // thread's own check, so a task from an old timer cannot clear the new one.
        if (timeoutTimer != null) stopTimeoutTimer()
        ViewTracer.logVerbose("startTimeoutTimer")
        timeoutTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // This runs on the Timer thread. It clears the timer, if it is still the current
                    // one, before broadcasting the finish action, the same action as the
                    // notification's exit button.
                    synchronized(this@ConferenceNotificationService) {
                        if (timeoutTimer === this@apply) stopTimeoutTimer()
                    }
                    val context = this@ConferenceNotificationService
                    val intent = IntentBuilder.ActivityIntentBuilder(context.applicationContext).build().toIntent().setAction("com.raltetix.remotemeeting.notification.finish")
                    context.sendBroadcast(intent)
                    ViewTracer.logDebug("fire timeout event")
                }
            }, TIMEOUT_MILLIS)
        }
    }

    @Synchronized
    private fun stopTimeoutTimer() {
        ViewTracer.logDebug("stopTimeoutTimer")
        // cancel drops a task that has not run yet. A task that is already running finishes and
        // still sends its broadcast.
        timeoutTimer?.cancel()
        timeoutTimer = null
    }

    companion object {
        /**
         * Every startForeground call uses this id, so each rebuilt notification replaces the
         * previous one.
         */
        const val NOTIFICATION_ID = 101
        // 15분
        const val TIMEOUT_MILLIS = 15 * 60 * 1000L

        const val TAG = "ConferenceNotiService"
    }
}
