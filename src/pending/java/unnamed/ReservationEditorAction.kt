package unnamed

/**
 * Sealed, so a `when` over actions stays exhaustive.
 */
sealed class ReservationEditorAction {
    object RequestDismiss : ReservationEditorAction()

    data class UpdateProgress(
        val showingProgress: Boolean,
    ) : ReservationEditorAction()

    data class RequestAddDocumentType(
        val deferred: ResultCallback3<DocumentTypeSelection>,
    ) : ReservationEditorAction()
}
