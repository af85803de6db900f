package unnamed

import java.io.File

/**
 * Whether the app runs in an environment it refuses (a rooted device: a su binary or a superuser
 * app on the system paths).
 */
object EnvironmentChecker {
    private val suPaths = listOf(
        "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/su/bin/su"
    )

    @JvmStatic
    fun isBlocked(): Boolean = suPaths.any { File(it).exists() }
}
