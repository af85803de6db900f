package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Base64
import java.security.MessageDigest

/**
 * What the integrity check reads: whether the device is rooted, and whether the server accepts the
 * hash of the certificate the app is signed with (POST android/check).
 */
class AuthDataService(private val retrofitManager: RemoteMeetingApi, private val context: Context) {

    fun isRooted(): Boolean = EnvironmentChecker.isBlocked()

    /** False only when the server refuses the key; an unreachable server is left to later checks. */
    suspend fun verifySigningKey(): Boolean {
        return retrofitManager.verifyHashKey(signingKeyHash()) !is OnFail
    }

    @Suppress("DEPRECATION")
    fun signingKeyHash(): String {
        val signatures = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNING_CERTIFICATES)
                    .signingInfo?.apkContentsSigners
            } else {
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures
            }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: return ""
        val digest = MessageDigest.getInstance("SHA-256")
        signatures.forEach { digest.update(it.toByteArray()) }
        return Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
    }
}
