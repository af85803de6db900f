package unnamed

import android.os.Build

/** Facts about the device model. */
object DeviceUtils {
    /** Samsung's foldable series (model numbers SM-F7xx and SM-F9xx). */
    @JvmStatic
    fun isFoldable(): Boolean =
        Build.MANUFACTURER.equals("samsung", true) && Regex("SM-F[79].*").matches(Build.MODEL ?: "")
}
