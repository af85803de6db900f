package unnamed

/**
 * Where a shared image is found: location is the address an image message carries.
 */
sealed class ImageSource(val location: String) {
    class ImageMessage(message: String) : ImageSource(message)
}
