package unnamed

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 * Adds the headers every web API call carries: the session's authorization key (raw, no scheme),
 * the language, and the app version and device type on Android devices.
 */
class ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val language = Locale.getDefault().language
        val builder = chain.request().newBuilder()
            .header("Authorization", ServerConfig.CachedValue ?: "")
            .header("Accept", "application/json")
            .header("X-Language", language)
            .header("Accept-Language", language)
            .header("User-Agent", ServerConfig.AndroidDevice2)
        if (ServerConfig.isAndroidDevice()) {
            builder.header("appVersion", ServerConfig.AppVersionName ?: "")
            builder.header("deviceType", ServerConfig.AndroidDevice2)
        }
        return chain.proceed(builder.build())
    }
}
