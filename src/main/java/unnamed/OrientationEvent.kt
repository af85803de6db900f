package unnamed

/**
 * Posted on the default EventBus when the screen orientation changes, so that views that lay
 * themselves out by orientation can follow.
 */
class OrientationEvent(val orientation: Int)
