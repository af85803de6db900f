package unnamed

/**
 * Base of the marker interfaces such as [FunctionMarker2].
 */
interface BaseMarker
