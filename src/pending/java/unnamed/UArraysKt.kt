package unnamed

/**
 * These equality checks accept nullable arrays and delegate to UnsignedArraysBase, so their null
 * handling is whatever that base defines.
 */
@st5(version = "1.4")
@gp1
fun shortsEqual(ss: ShortArray?, ss1: ShortArray?): Boolean {
  return UnsignedArraysBase.shortsEqual(ss, ss1)
}

@st5(version = "1.4")
@gp1
fun intsEqual(`is`: IntArray?, is1: IntArray?): Boolean {
  return UnsignedArraysBase.intsEqual(`is`, is1)
}

@st5(version = "1.4")
@gp1
fun bytesEqual(bs: ByteArray?, bs1: ByteArray?): Boolean {
  return UnsignedArraysBase.bytesEqual(bs, bs1)
}

@st5(version = "1.4")
@gp1
fun longsEqual(ls: LongArray?, ls1: LongArray?): Boolean {
  return UnsignedArraysBase.longsEqual(ls, ls1)
}


/**
 * The string forms accept nullable arrays and delegate to UnsignedArraysBase for formatting.
 */
@st5(version = "1.4")
@gp1
fun bytesToString(bs: ByteArray?): String {
  return UnsignedArraysBase.bytesToString(bs)
}

@st5(version = "1.4")
@gp1
fun intsToString(`is`: IntArray?): String {
  return UnsignedArraysBase.intsToString(`is`)
}

@st5(version = "1.4")
@gp1
fun shortsToString(ss: ShortArray?): String {
  return UnsignedArraysBase.shortsToString(ss)
}

@st5(version = "1.4")
@gp1
fun longsToString(ls: LongArray?): String {
  return UnsignedArraysBase.longsToString(ls)
}
