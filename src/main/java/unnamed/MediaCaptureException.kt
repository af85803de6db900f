package unnamed

/**
 * No capturer could be made for the requested media.
 */
class MediaCaptureException : Exception()
