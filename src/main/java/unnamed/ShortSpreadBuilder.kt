/*
 * Collects single shorts and spread ShortArrays, then joins them in order into one ShortArray
 * through the base builder.
 */
package unnamed

import kotlin.jvm.internal.PrimitiveSpreadBuilder
class ShortSpreadBuilder(size: Int) : PrimitiveSpreadBuilder<ShortArray>(size) {
  private val values2 = ShortArray(size)

  fun addValue(value: Short) {
    // The buffer is sized by the constructor argument, so adding more than size single values
    // throws ArrayIndexOutOfBoundsException.
    values2[position++] = value
  }

  override fun ShortArray.getSize(): Int {
    return this.size
  }

  fun toArray(): ShortArray {
    return toArray(values2, ShortArray(size()))
  }
}
