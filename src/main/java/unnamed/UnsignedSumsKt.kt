package unnamed

/**
 * Returns the sum of all elements.
 */
@SinceKotlin("1.5")
public fun Sequence<UByte>.sumOfUByte(): UInt {
    // Each UByte is widened to UInt before adding, so 300 elements of 255 give 76500 instead of
    // wrapping at 255. An empty source gives 0.
    var sum: UInt = 0u
    for (element in this) {
        sum += element.toUInt()
    }
    return sum
}

/**
 * Returns the sum of all elements.
 */
@SinceKotlin("1.5")
public fun Sequence<UInt>.sumOfUInt(): UInt {
    // Overflow wraps around with no error, so UInt.MAX_VALUE plus 1 gives 0.
    var sum: UInt = 0.toUInt()
    for (element in this) {
        sum += element
    }
    return sum
}

/**
 * Returns the sum of all elements.
 */
@SinceKotlin("1.5")
public fun Sequence<ULong>.sumOfULong(): ULong {
    var sum: ULong = 0u
    for (element in this) {
        sum += element
    }
    return sum
}

/**
 * Returns the sum of all elements.
 */
@SinceKotlin("1.5")
public fun Sequence<UShort>.sumOfUShort(): UInt {
    var sum: UInt = 0u
    for (element in this) {
        sum += element.toUInt()
    }
    return sum
}
