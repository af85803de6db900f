package unnamed

import android.app.Activity
import android.widget.Toast
import javax.inject.Inject

/**
 * Shows each notice as a short toast over the activity, placed by the gravity the caller gives.
 */
class ActivityNoticeMessenger @Inject constructor(private val activity: Activity) : NoticeMessenger {
    override fun show(gravity: Int, message: String?) {
        if (message.isNullOrEmpty()) return
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).apply { setGravity(gravity, 0, 0) }.show()
    }
}
