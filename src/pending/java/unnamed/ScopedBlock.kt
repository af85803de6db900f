package unnamed

/**
 * Holds a suspending block that runs with BlockScope as receiver.
 */
@SinceKotlin("1.7")
@WasExperimental(ExperimentalMarker::class)
class ScopedBlock<T, R>(val block: suspend BlockScope<T, R>.(T) -> R)
