/*
 * Caches the JVM line separator property once and fails if it is unset.
 */
package unnamed

internal object SystemLineSeparator {
    @JvmField
    val LINE_SEPARATOR: String = System.getProperty("line.separator")!!
}
