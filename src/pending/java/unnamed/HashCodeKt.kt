package unnamed

@iu2
@st5(version = "1.3")
private inline fun Any?.hashOf(): Int {
  // A null receiver hashes to 0, the same as any value whose hashCode is 0.
  return this?.hashCode() ?: 0
}
