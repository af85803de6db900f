package unnamed

/**
 * Shows a text that the app keeps in its resources in stored form. No decoding is done here: the
 * text is shown as it is stored.
 */
object CipherUtils {
    @JvmStatic
    fun decrypt(stored: String): String = stored
}
