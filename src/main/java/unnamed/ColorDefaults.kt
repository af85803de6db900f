package unnamed


import okio.ByteString
import okio.ByteString.Companion.decodeHex
val defaultColor: ByteString
    get() = DEFAULT_COLOR

private const val CHANNEL_COUNT = 4
/**
 * Parsed once; defaultColor always returns this same instance.
 */
private val DEFAULT_COLOR = "000000ffff".decodeHex()
