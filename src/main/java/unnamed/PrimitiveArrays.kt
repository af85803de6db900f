/*
 * Wraps each primitive array type in its matching primitive iterator; despite the names, every
 * function returns an iterator, not a list. The file-level JvmName makes Java callers see these as
 * static methods of PrimitiveArrays.
 */
@file:JvmName("PrimitiveArrays")

package unnamed

fun asBooleanList(array: BooleanArray): BooleanIterator = kotlin.jvm.internal.iterator(array)

fun asByteList(array: ByteArray): ByteIterator = kotlin.jvm.internal.iterator(array)

/**
 * Char arrays go through CharArrayIterator instead of kotlin.jvm.internal.iterator.
 */
fun asCharList(array: CharArray): CharIterator = CharArrayIterator(array)

fun asDoubleList(array: DoubleArray): DoubleIterator = kotlin.jvm.internal.iterator(array)

fun asFloatList(array: FloatArray): FloatIterator = kotlin.jvm.internal.iterator(array)

fun asIntList(array: IntArray): IntIterator = kotlin.jvm.internal.iterator(array)

fun asLongList(array: LongArray): LongIterator = kotlin.jvm.internal.iterator(array)

fun asShortList(array: ShortArray): ShortIterator = kotlin.jvm.internal.iterator(array)
