package unnamed

sealed class ScreenSignal {
    /** The conference changed in a way that the screen shows. */
    object Changed : ScreenSignal()
}
