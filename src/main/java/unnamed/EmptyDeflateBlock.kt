package unnamed


import okio.ByteString
import okio.ByteString.Companion.decodeHex
val emptyDeflateBlock: ByteString
    get() = EMPTY_DEFLATE_BLOCK

private const val LAST_OCTETS_COUNT_TO_REMOVE_AFTER_DEFLATION = 4
/**
 * Parsed once; emptyDeflateBlock always returns this same instance.
 */
private val EMPTY_DEFLATE_BLOCK = "000000ffff".decodeHex()
