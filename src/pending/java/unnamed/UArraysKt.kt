package unnamed

/**
 * These equality checks accept nullable arrays and delegate to UnsignedArraysBase, so their null
 * handling is whatever that base defines.
 */
@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun shortsEqual(ss: ShortArray?, ss1: ShortArray?): Boolean {
  return UnsignedArraysBase.shortsEqual(ss, ss1)
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun intsEqual(`is`: IntArray?, is1: IntArray?): Boolean {
  return UnsignedArraysBase.intsEqual(`is`, is1)
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun bytesEqual(bs: ByteArray?, bs1: ByteArray?): Boolean {
  return UnsignedArraysBase.bytesEqual(bs, bs1)
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun longsEqual(ls: LongArray?, ls1: LongArray?): Boolean {
  return UnsignedArraysBase.longsEqual(ls, ls1)
}


/**
 * The string forms accept nullable arrays and delegate to UnsignedArraysBase for formatting.
 */
@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun bytesToString(bs: ByteArray?): String {
  return UnsignedArraysBase.bytesToString(bs)
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun intsToString(`is`: IntArray?): String {
  return UnsignedArraysBase.intsToString(`is`)
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun shortsToString(ss: ShortArray?): String {
  return UnsignedArraysBase.shortsToString(ss)
}

@SinceKotlin(version = "1.4")
@ExperimentalUnsignedTypes
fun longsToString(ls: LongArray?): String {
  return UnsignedArraysBase.longsToString(ls)
}
