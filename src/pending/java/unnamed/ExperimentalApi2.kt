package unnamed

/**
 * Marker interface without members of its own.
 */
@UnstableApi
@SinceVersion(version = "1.3")
@ApiMarker
interface ExperimentalApi2 : ApiElement
