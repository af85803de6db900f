package unnamed

@JvmInline
@ExperimentalUnsignedTypes
@SinceKotlin(version = "1.3")
public value class ULongArray @PublishedApi internal constructor(public val storage: LongArray) : Collection<ULong> {

    /**
     * Creates a new array of the specified [size], with all elements initialized to zero.
     */
    public constructor(size: Int) : this(LongArray(size))

    override val size: Int get() = storage.size

    override fun contains(element: ULong): Boolean {
        // Compares raw bits, so ULong values above Long.MAX_VALUE match negative stored longs.
        return storage.contains(element.toLong())
    }

    override fun containsAll(elements: Collection<ULong>): Boolean {
        // The star cast makes non-ULong elements yield false instead of failing a cast.
        return (elements as Collection<*>).all { it is ULong && storage.contains(it.toLong()) }
    }

    /**
     * Returns the array element at the given [index]. This method can be called using the index operator.
     * If [index] is out of bounds of this array, throws an [IndexOutOfBoundsException].
     */
    public operator fun get(index: Int): ULong {
        return storage[index].toULong()
    }

    /**
     * Takes raw bits: set(0, -1) reads back from get as ULong.MAX_VALUE.
     */
    public fun set(index: Int, value: Long) {
        storage[index] = value
    }

    public override fun isEmpty(): Boolean {
        return storage.isEmpty()
    }

    override fun iterator(): Iterator<ULong> {
        return ULongArrayIterator(storage)
    }

    private class ULongArrayIterator(private val array: LongArray) : Iterator<ULong> {
        private var index = 0
        override fun hasNext(): Boolean = index < array.size

        fun nextLong(): Long {
            // Reading past the end throws, with the index as the message.
            if (index >= array.size) throw NoSuchElementException(index.toString())
            return array[index++]
        }

        override fun next() = nextLong().toULong()
    }
}
