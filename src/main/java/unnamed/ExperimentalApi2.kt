package unnamed

/**
 * Marker interface without members of its own.
 */
@UnstableApi
@SinceKotlin(version = "1.3")
interface ExperimentalApi2 : kotlin.coroutines.CoroutineContext.Element
