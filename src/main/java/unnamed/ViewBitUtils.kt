package unnamed

/**
 * Bit-set operations over ScreenRendererType values (each a distinct power of two).
 */
object ViewBitUtils {
    fun merge(bits: Int, value: Int): Int = bits or value

    fun add(bits: Int, type: ScreenRendererType): Int = bits or type.value

    fun remove(bits: Int, type: ScreenRendererType): Int = bits and type.value.inv()

    fun contains(bits: Int, type: ScreenRendererType): Boolean = bits and type.value != 0
}
