/*
 * Gathers spread arguments in fixed slots so a subclass can size and assemble one flat array. Null
 * slots stand for single plain elements. mergeSpreads copies plain elements from its values
 * argument, and each spread's contents, into result in slot order.
 */
package unnamed

public abstract class SpreadBuilder<T : Any>(size: Int) {

    private val values: Array<T?> = arrayOfNulls<Any>(size) as Array<T?>

    private var size: Int = 0

    protected fun totalSize(): Int {
        var resultSize = 0
        for (index in 0..values.size - 1) {
            val value = values[index]
            // For slots [null, spread of 3, null], the total is 1 + 3 + 1 = 5.
            resultSize += if (value != null) sizeOf(value) else 1
        }

        return resultSize
    }

    abstract protected fun sizeOf(spread: T): Int

    protected fun getSize(): Int = size

    protected fun setSize(value: Int) {
        size = value
    }

    fun add(spreadArgument: T) {
        values[size++] = spreadArgument
    }

    private inline fun placeholder() {
    }

    protected fun mergeSpreads(values: T, result: T): T {
        var inPos = 0
        var outPos = 0

        for (index in 0..this.values.size - 1) {
            val value = this.values[index]
            if (value != null) {
                // Copies the plain elements between the last spread and this one. For slots [null,
                // spread of 3, null], values[0] goes to result[0], the spread fills result[1..3],
                // and the tail step puts values[2] at result[4].
                if (inPos < index) {
                    val copyLength = (index - inPos)
                    System.arraycopy(values, inPos, result, outPos, copyLength)

                    outPos += copyLength
                }

                val spreadSize = sizeOf(value)
                System.arraycopy(value, 0, result, outPos, spreadSize)

                outPos += spreadSize
                inPos = index + 1
            }
        }

        if (inPos < this.values.size) {
            System.arraycopy(values, inPos, result, outPos, this.values.size - inPos)
        }

        return result
    }
}
