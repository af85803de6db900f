/*
 * Holds up to ten int values in fixed slots, with a bitmask recording which slots are set, so a
 * stored 0 differs from an absent one. Writes go through set or putAll, and ids outside the slots
 * are dropped. The getters return a fixed or caller-given default for unset slots, and clear
 * empties both the mask and the values.
 */
package unnamed

/**
 * A simple set of values which can be checked for containment
 */
class IndexedValueSet {
  private var mask = 0
  private val values = IntArray(KEY_DECIMAL)

  fun clear() {
    mask = 0
    values.fill(0)
  }

  fun putAll(other: IndexedValueSet) {
    for (i in 0 until KEY_DECIMAL) {
      if (other.hasValue(i)) {
        set(i, other.getValueAt(i))
      }
    }
  }

  operator fun set(id: Int, value: Int): IndexedValueSet {
    // Ids outside 0 until KEY_DECIMAL are ignored, so set(12, 5) changes nothing. Returning this
    // allows chained calls.
    if (id in values.indices) {
      mask = mask or (1 shl id)
      values[id] = value
    }
    return this
  }

  /**
   * Does not check the mask, so an unset slot reads as 0.
   */
  fun getValueAt(id: Int): Int = values[id]

  /**
   * Only a stored 1 in slot KEY_SECONDARY gives true.
   */
  fun getBooleanValue(defVal: Boolean): Boolean {
    var returnVal = defVal
    if (hasValue(KEY_SECONDARY)) {
      returnVal = values[KEY_SECONDARY] == 1
    }
    return returnVal
  }

  val firstValue: Int
    get() = if (hasValue(KEY_PRIMARY)) values[KEY_PRIMARY] else -1

  val seventhValue: Int
    get() = if (hasValue(KEY_SENARY)) values[KEY_SENARY] else 65535

  val fourthValue: Int
    get() = if ((mask and (1 shl KEY_TERTIARY)) != 0) values[KEY_TERTIARY] else Int.MAX_VALUE

  fun getFifthValue(defVal: Int): Int {
    return if ((mask and (1 shl KEY_QUATERNARY)) != 0) values[KEY_QUATERNARY] else defVal
  }

  fun getSixthValue(defVal: Int): Int {
    return if ((mask and (1 shl KEY_QUINARY)) != 0) values[KEY_QUINARY] else defVal
  }

  fun hasValue(id: Int): Boolean = (mask and (1 shl id)) != 0

  fun countSet(): Int = Integer.bitCount(mask)

  companion object {
    const val UNSET_VALUE = 0xFFFF

    const val KEY_PRIMARY = 1

    const val KEY_SECONDARY = 2

    const val KEY_TERTIARY = 4

    const val KEY_QUATERNARY = 5

    const val KEY_QUINARY = 6

    const val KEY_SENARY = 7

    const val KEY_DECIMAL = 10 // number of slots
  }
}
