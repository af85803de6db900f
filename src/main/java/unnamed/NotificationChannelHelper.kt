package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import com.raltetix.remotemeeting.application.R

/**
 * The notification channels of the app (Android 8 and later): invitations and reservation
 * reminders from push, and the meeting in progress. A channel is created the first time its id
 * is asked for.
 */
class NotificationChannelHelper(private val context: Context) {
    enum class NotificationChannelType(val id: String, val nameRes: Int, val importance: Int) {
        INVITE("invite", R.string.notification_channel_invite, NotificationManager.IMPORTANCE_HIGH),
        RESERVATION("reservation", R.string.notification_channel_reservation, NotificationManager.IMPORTANCE_HIGH),
        CONFERENCE("conference", R.string.notification_channel_conference, NotificationManager.IMPORTANCE_LOW),
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun getChannelId(type: NotificationChannelType): String {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (manager.getNotificationChannel(type.id) == null) {
            manager.createNotificationChannel(NotificationChannel(type.id, context.getString(type.nameRes), type.importance))
        }
        return type.id
    }
}
