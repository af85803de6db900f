package unnamed

import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers the web API expects to each request of the Retrofit API: the stored
 * authorization key (raw, no scheme; empty before a login), the language, and the app and device
 * type, as the legacy HttpUploader sends them.
 */
class ApiInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val language = Locale.getDefault().language
        val request = chain.request().newBuilder()
            .header("Authorization", ServerConfig.CachedValue ?: "")
            .header("Accept", "application/json")
            .header("X-Language", language)
            .header("Accept-Language", language)
            .header("User-Agent", ServerConfig.AndroidDevice2)
            .header("appVersion", ServerConfig.AppVersionName ?: "")
            .header("deviceType", ServerConfig.AndroidDevice2)
            .build()
        return chain.proceed(request)
    }
}
