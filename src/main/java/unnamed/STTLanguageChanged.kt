/*
 * Data class carrying a display name and language string for a language change.
 */
package unnamed

data class STTLanguageChanged(
	val displayName: String,
	val language: String
) : NonInstantiableBase()
