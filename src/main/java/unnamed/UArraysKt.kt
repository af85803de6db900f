/*
 * Compares byte, short, int and long arrays by content and prints them as unsigned values. Two
 * null arrays count as equal. Printing a null array gives "null"; otherwise each element is shown
 * as its unsigned reading.
 */
package unnamed

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun shortsEqual(ss: ShortArray?, ss1: ShortArray?): Boolean {
  // contentEquals on nullable arrays is true when both are null and false when only one is.
  return ss.contentEquals(ss1)
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun intsEqual(`is`: IntArray?, is1: IntArray?): Boolean {
  return `is`.contentEquals(is1)
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun bytesEqual(bs: ByteArray?, bs1: ByteArray?): Boolean {
  return bs.contentEquals(bs1)
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun longsEqual(ls: LongArray?, ls1: LongArray?): Boolean {
  return ls.contentEquals(ls1)
}


@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun bytesToString(bs: ByteArray?): String {
  // A byte of -1 prints as 255, so [-1, 2] becomes "[255, 2]".
  return bs?.asUByteArray().contentToString()
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun intsToString(`is`: IntArray?): String {
  return `is`?.asUIntArray().contentToString()
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun shortsToString(ss: ShortArray?): String {
  return ss?.asUShortArray().contentToString()
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun longsToString(ls: LongArray?): String {
  // A long of -1 prints as 18446744073709551615.
  return ls?.asULongArray().contentToString()
}
