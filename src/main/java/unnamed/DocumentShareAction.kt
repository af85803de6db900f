package unnamed

/**
 * What the recent-documents screen is asked to do (DocumentShareViewModel's actionEvents): pick a
 * document, take a picture or pick an image to upload, open a document, or tell that the limit of
 * documents is reached or that the voice admin restricts sharing.
 */
sealed class DocumentShareAction {
    object PickDocument : DocumentShareAction()
    object TakePicture : DocumentShareAction()
    object PickImage : DocumentShareAction()
    object VoiceAdminRestricted : DocumentShareAction()
    object AddLimitReached : DocumentShareAction()
    data class OpenDocument(val document: UploadTask) : DocumentShareAction()
}
