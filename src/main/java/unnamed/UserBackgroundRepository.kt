package unnamed

/** The user's background pictures on the web server (`user/backgroundImage`). */
interface UserBackgroundRepository {
    /** The address of the user's own picture, "" when there is none, null when the call failed. */
    suspend fun getUserBackground(): String?

    /** The server's default pictures, null when the call failed. */
    suspend fun getBackgroundList(): List<BackgroundItem>?

    /** Uploads the picture as the user's own; its new address, or null when the upload failed. */
    suspend fun uploadBackground(file: FileDataStream): String?
}
