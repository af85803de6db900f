package unnamed

import androidx.core.text.HtmlCompat

/** Server text that carries HTML entities or tags, as the user reads it. */
fun unescapeHtml(text: String?): CharSequence = HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY)

@JvmName("unescapeHtmlOf")
fun String?.unescapeHtml(): CharSequence = unescapeHtml(this)
