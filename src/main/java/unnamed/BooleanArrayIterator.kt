/*
 * Iterates a BooleanArray once, from index 0 to the end.
 */
package unnamed

import java.util.NoSuchElementException

private class BooleanArrayIterator(private val array: BooleanArray) : BooleanIterator() {

	private var position = 0

	override fun hasNext(): Boolean = position < array.size

	override fun nextBoolean(): Boolean {
		try {
			return array[position++]
		} catch (e: ArrayIndexOutOfBoundsException) {
			// The postfix increment has already run, so this restores position to array.size.
			position--
			throw NoSuchElementException(e.message)
		}
	}
}
