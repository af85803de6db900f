@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

/**
 * Creates a new array of the specified [size], where each element is calculated by calling the specified
 * [init] function.
 * The function [init] is called for each array element sequentially starting from the first one.
 * It should return the value for an array element given its index.
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@kotlin.internal.InlineOnly
internal inline fun UByteArray(size: Int, init: (Int) -> UByte): UByteArray = UByteArray(size).apply { for (i in 0 until size) set(i, init(i)) }

/**
 * Creates a new array containing the specified [elements].
 */
@ExperimentalUnsignedTypes
@SinceKotlin("1.3")
@kotlin.internal.InlineOnly
internal inline fun ubyteArrayOf(vararg elements: UByte): UByteArray = elements
