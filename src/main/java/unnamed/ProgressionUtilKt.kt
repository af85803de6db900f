package unnamed

/**
 * Returns the last element of the progression from [start] to [end] with the given [step],
 * treating [start] and [end] as unsigned values.
 */
@SinceKotlin("1.3")
fun progressionLastElementInt(start : Int, end : Int, step : Int) : Int {
    // For start 0, end 10, step 3, the remainders are 1 and 0, so the result is 9.
    var end = end
    if (step > 0) {
        if (start.toUInt().compareTo(end.toUInt()) < 0)
            // If start is not below end, end is returned unchanged.
            end -= lastElementInt(end, start, step)
    } else if (step < 0) {
        if (start.toUInt().compareTo(end.toUInt()) > 0)
            // The arguments are swapped and the step negated so the helper always works with a
            // positive modulus.
            end += lastElementInt(start, end, -step)
    } else {
        // A zero step could never advance.
        throw IllegalArgumentException("Step is zero.")
    }
    return end
}

// Unsigned difference of the remainders of end and start modulo step, kept in [0, step).
private fun lastElementInt(end : Int , start : Int, step : Int) : Int {
    val endMod = (end.toUInt() % step.toUInt()).toInt()
    val startMod = (start.toUInt() % step.toUInt()).toInt()
    // Adding step keeps the result non-negative: for end 9, start 3, step 4 it gives 1 - 3 + 4 =
    // 2.
    return if (endMod.toUInt().compareTo(startMod.toUInt()) < 0)
        endMod - startMod + step
    else
        endMod - startMod
}

/**
 * Returns the last element of the progression from [start] to [end] with the given [step],
 * treating [start] and [end] as unsigned values.
 */
@SinceKotlin("1.3")
fun progressionLastElementLong(start : Long, end: Long, step : Long) : Long {
    // Same rules as the Int version, on 64-bit values.
    var end = end
    if (step > 0L) {
        if (start.toULong().compareTo(end.toULong()) < 0)
            end -= lastElementLong(end, start, step)
    } else if (step < 0L) {
        if (start.toULong().compareTo(end.toULong()) > 0)
            end += lastElementLong(start, end, -step)
    } else {
        throw IllegalArgumentException("Step is zero.")
    }
    return end
}

// Unsigned difference of the remainders of end and start modulo step, kept in [0, step).
private fun lastElementLong(end : Long, start : Long, step : Long) : Long {
    val endMod = (end.toULong() % step.toULong()).toLong()
    val startMod = (start.toULong() % step.toULong()).toLong()
    return if (endMod.toULong().compareTo(startMod.toULong()) < 0)
        endMod - startMod + step
    else
        endMod - startMod
}
