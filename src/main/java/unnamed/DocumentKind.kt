/*
 * Lists document kinds with an integer code each; DOCUMENT carries 1.
 */
package unnamed

enum class DocumentKind(val type: Int) {
    DOCUMENT(1)
}
