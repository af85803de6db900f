/*
 * Converts numbers to a Long holding the bits of an unsigned long. For Byte, Short, Int and Long
 * the value is sign-extended, and the round trip through ULong keeps the bits, so -1 stays -1.
 * Double and Float go through the unsigned conversion instead, which changes the value for
 * out-of-range input.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@kotlin.internal.InlineOnly
@SinceKotlin(version = "1.5")
@WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
private inline fun Byte.toULongFromByte(): Long {
  return this.toLong().toULong().toLong()
}

@kotlin.internal.InlineOnly
@SinceKotlin(version = "1.5")
@WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
private inline fun Double.toULongFromDouble(): Long {
  // Negatives and NaN become 0, fractions are truncated, and values at or above 2^64 clamp to the
  // maximum, which reads as -1; so 3.7 gives 3 and -2.0 gives 0.
  return this.toULong().toLong()
}

@kotlin.internal.InlineOnly
@WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
@SinceKotlin(version = "1.5")
private inline fun Float.toULongFromFloat(): Long {
  // Widening to Double first keeps the same truncation and clamping rules as the Double version.
  return this.toDouble().toULong().toLong()
}

@kotlin.internal.InlineOnly
@SinceKotlin(version = "1.5")
@WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
private inline fun Int.toULongFromInt(): Long {
  return this.toLong().toULong().toLong()
}

@kotlin.internal.InlineOnly
@SinceKotlin(version = "1.5")
@WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
private inline fun Long.toULongFromLong(): Long {
  return this.toULong().toLong()
}

@SinceKotlin(version = "1.5")
@kotlin.internal.InlineOnly
@WasExperimental(markerClass = [ExperimentalUnsignedTypes::class])
private inline fun Short.toULongFromShort(): Long {
  return this.toLong().toULong().toLong()
}
