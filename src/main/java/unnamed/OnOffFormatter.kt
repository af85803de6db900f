package unnamed

/**
 * The word for a device state in the status lines (camera_mic_state fills it in).
 */
object OnOffFormatter {
    fun toOnOffString(on: Boolean): String = if (on) "ON" else "OFF"
}
