@file:JvmName("PrimitiveArrays")

package unnamed

/**
 * One adapter per primitive array type, each exposing the array through its matching Values type.
 */
fun asBooleanList(array: BooleanArray): BooleanValues = BooleanArrayIterator(array)

fun asByteList(array: ByteArray): ByteValues = ByteArrayList(array)

fun asCharList(array: CharArray): CharValues = CharArrayIterator(array)

fun asDoubleList(array: DoubleArray): DoubleValues = DoubleArrayList(array)

fun asFloatList(array: FloatArray): FloatValues = FloatArrayList(array)

fun asIntList(array: IntArray): IntValues = IntArrayList2(array)

fun asLongList(array: LongArray): LongValues = LongArrayList(array)

fun asShortList(array: ShortArray): ShortValues = ShortArrayList2(array)
