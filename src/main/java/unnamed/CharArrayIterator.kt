/*
 * Walks a char array from first to last, one char per nextChar call.
 */
package unnamed

import java.util.NoSuchElementException

internal class CharArrayIterator(
  private val array: CharArray
) : CharIterator() {
  private var index = 0

  override fun nextChar(): Char {
    try {
      return array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
      // Undoes the increment so a failed call leaves index at array.size and hasNext stays false.
      --index
      throw NoSuchElementException(e.message)
    }
  }

  override fun hasNext(): Boolean {
    return index < array.size
  }
}
