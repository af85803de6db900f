/*
 * Closed integer range with step 1, built on IntProgression; the suppressions let it call that
 * class's constructor, which is not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

class IntClosedRange(start: Int, endInclusive: Int) :
  IntProgression(start, endInclusive, 1), ClosedRange<Int> {
  override val endInclusive: Int
    get() = last
  override val start: Int
    get() = first

  override fun contains(value: Int): Boolean = first <= value && value <= last

  /**
   * Every empty range equals every other empty range, whatever its bounds.
   */
  override fun equals(other: Any?): Boolean {
    if (other is IntClosedRange) {
      return isEmpty() && other.isEmpty() ||
        (first == other.first && last == other.last)
    }
    return false
  }

  /**
   * Empty ranges all hash to -1, which matches equals treating them as equal.
   */
  override fun hashCode(): Int = if (isEmpty()) -1 else 31 * first + last

  override fun isEmpty(): Boolean = first > last

  override fun toString(): String = "$first..$last"

  companion object {
    /**
     * 1..0 is empty because first is greater than last.
     */
    val EMPTY: IntClosedRange = IntClosedRange(1, 0)
  }
}
