package unnamed

/**
 * State of a camera or microphone: on (Y), off (N), or not available (NONE). enabled is the text
 * the status messages carry, and NONE carries none.
 */
enum class DeviceStatus(val enabled: String?) {
    Y("true"),
    N("false"),
    NONE(null);

    fun isOn() = this == Y

    companion object {
        @JvmStatic
        fun fromBoolean(on: Boolean) = if (on) Y else N

        @JvmStatic
        fun fromEnabled(enabled: Boolean) = fromBoolean(enabled)
    }
}
