/*
 * Carries a new STT language value together with its display name.
 */
package unnamed

data class STTLanguageChangedData(
    val language: String,
    val displayName: String
)
