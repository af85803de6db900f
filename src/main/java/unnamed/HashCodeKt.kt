/*
 * Gives a value's hash code, using 0 when it is null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

@kotlin.internal.InlineOnly
@SinceKotlin(version = "1.3")
private inline fun Any?.hashOf(): Int {
  return this?.hashCode() ?: 0
}
