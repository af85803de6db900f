/*
 * Collects bytes one at a time into a fixed buffer, then merges them through the inherited spread
 * logic into one array.
 */
package unnamed

class ByteSpreadBuilder(size: Int) : SpreadBuilder<ByteArray>(size = size) {

    private val buffer: ByteArray = ByteArray(size = size)

    fun writeByte(b: Byte): Unit {
        // The buffer never grows, so writing past the constructor size throws.
        buffer[getSize()] = b
        setSize(getSize() + 1)
    }

    override fun sizeOf(spread: ByteArray): Int {
        return spread.size
    }

    fun toByteArray(): ByteArray {
        return mergeSpreads(values = buffer, result = ByteArray(totalSize()))
    }
}
