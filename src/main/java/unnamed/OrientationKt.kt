package unnamed

/** True when this Configuration orientation value is portrait. */
fun Int.isPortrait(): Boolean = FileUtils.isPortrait(this)
