package unnamed

import java.util.regex.Pattern

/** Wraps this [Pattern] in a [Regex]. */
private fun Pattern.asRegex(): Regex = toRegex()
