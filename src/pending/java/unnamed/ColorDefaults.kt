package unnamed

val defaultColor: ByteSequence
    get() = DEFAULT_COLOR

private const val CHANNEL_COUNT = 4
/**
 * Parsed once; defaultColor always returns this same instance.
 */
private val DEFAULT_COLOR = ByteSequence.fromHex("000000ffff")
