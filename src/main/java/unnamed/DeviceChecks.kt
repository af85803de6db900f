package unnamed

import android.app.ActivityManager
import android.content.Context
import com.raltetix.remotemeeting.application.RmApplication

/**
 * What the device can afford: a low-RAM device captures at reduced sizes.
 */
object DeviceChecks {
    @JvmStatic
    fun isLowEndDevice(): Boolean {
        val activityManager = RmApplication.context?.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
        return activityManager?.isLowRamDevice == true
    }
}
