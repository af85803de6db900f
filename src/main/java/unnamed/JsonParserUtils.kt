package unnamed

import com.google.gson.Gson

/**
 * Reads a signalling payload into its message class with Gson.
 */
object JsonParserUtils {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(type: Class<T>, json: String): T = gson.fromJson(json, type)

    @JvmStatic
    fun <T> parse(type: Class<T>, json: String): T = fromJson(type, json)
}
