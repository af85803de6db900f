package unnamed

import com.google.gson.Gson

/**
 * Reads a signalling message's JSON payload into its data class (Gson). parse and fromJson are
 * the two names the callers use for the same reading.
 */
object JsonParserUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(type: Class<T>, json: String): T = gson.fromJson(json, type)

    @JvmStatic
    fun <T> parse(type: Class<T>, json: String): T = fromJson(type, json)
}
