/*
 * Three severity levels; declaration order fixes each constant's ordinal and compareTo order.
 */
package unnamed

enum class Severity {
    WARNING, ERROR, HIDDEN
}
