package unnamed

import android.util.Base64

/**
 * Base64 of UTF-8 text, as the stored credentials and the legacy preferences use it.
 */
object Base64Codec {
    @JvmStatic
    fun encode(value: String): String = Base64.encodeToString(value.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

    @JvmStatic
    fun decode(value: String): String = String(Base64.decode(value, Base64.DEFAULT), Charsets.UTF_8)
}
