package unnamed

/** The outcome of the start-up integrity check. */
enum class SecurityCheckResult {
    PASSED,
    ERROR_SIGNING_KEY,
    ERROR_ROOT
}
