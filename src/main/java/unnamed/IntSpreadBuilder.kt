package unnamed

import kotlin.jvm.internal.PrimitiveSpreadBuilder
/**
 * An array list that can be spread over using the spread operator of Kotlin.
 * After adding all the necessary elements to this ArrayList, call toArray to get an IntArray that contains the elements
 *
 * Calling `toArray` is mandatory since it flattens the array spreads.
 */
class IntSpreadBuilder(size: Int) : PrimitiveSpreadBuilder<IntArray>(size) {
    private val cToArray = IntArray(size)

    fun push(element: Int) {
        // Fills the next slot; pushing more than size elements throws
        // ArrayIndexOutOfBoundsException.
        cToArray[position++] = element
    }

    override fun IntArray.getSize(): Int = size

    fun toArray(): IntArray = super.toArray(cToArray, IntArray(size()))
}
