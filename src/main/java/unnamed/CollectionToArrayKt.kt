package unnamed

import java.util.Arrays

/**
 * Upper bound used when 1.5x growth overflows; if i has already reached it, growing fails with
 * OutOfMemoryError.
 */
private const val MAX_ARRAY_SIZE = 2147483645

/**
 * Shared result for empty collections.
 */
private val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any>(0)

/**
 * Returns an array containing all of the elements of this collection.
 *
 * Allocates a new array with the size of this collection and stores each collection element to the corresponding array element.
 */
@JvmName("toArray")
fun toArrayImpl(collection: Collection<*>): Array<Any?> = collectionToArray(
    collection,
    { EMPTY_ARRAY },
    { size -> arrayOfNulls<Any?>(size) },
    { result, size -> Arrays.copyOf(result, size) }
)

/**
 * Returns an array containing all of the elements of this collection.
 *
 * Depending on the array size relative to the collection size, allocates a new array or stores collection elements to the given array.
 */
@JvmName("toArray")
fun toArrayImpl(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
    // A null array throws at once, before the collection is read.
    if (array == null) throw NullPointerException()
    return collectionToArray(
        collection,
        {
            // An empty collection still writes null to slot 0 of the caller's array, which marks
            // it as holding no elements.
            if (array.size > 0) array[0] = null
            array
        },
        { size ->
            if (size <= array.size) array
            else java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
        },
        { result, size ->
            if (result === array) {
                // If the caller's array is longer than the element count, the slot after the last
                // element is set to null to mark the end.
                array[size] = null
                array
            } else {
                Arrays.copyOf(result, size)
            }
        }
    )
}

/**
 * Returns an array containing all elements of this collection.
 *
 */
private inline fun collectionToArray(
    collection: Collection<*>,
    empty: () -> Array<Any?>,
    alloc: (Int) -> Array<Any?>,
    trim: (Array<Any?>, Int) -> Array<Any?>
): Array<Any?> {
    val size = collection.size
    // Returns without creating an iterator when the reported size is zero.
    if (size == 0) return empty()

    val it = collection.iterator()
    // The size can be stale, so an iterator with no elements also yields the empty result.
    if (!it.hasNext()) return empty()

    var result = alloc.invoke(size)
    var i = 0
    while (true) {
        result[i++] = it.next()
        if (i >= result.size) {
            // check if there are more elements
            if (!it.hasNext()) {
                return result
            } else {
                // Grows by about 1.5x, rounded up: i = 10 gives 31 ushr 1 = 15; ushr keeps the
                // result positive when i * 3 passes Int.MAX_VALUE.
                var newSize: Int = ((i * 3) + 1).ushr(1)
                if (newSize <= i) {
                    // overflow
                    if (i >= MAX_ARRAY_SIZE) throw OutOfMemoryError()
                    newSize = MAX_ARRAY_SIZE
                }
                result = Arrays.copyOf(result, newSize)
            }
        } else if (!it.hasNext()) {
            // Fewer elements than the reported size: trim cuts the result down to i.
            return trim.invoke(result, i)
        }
    }
}
