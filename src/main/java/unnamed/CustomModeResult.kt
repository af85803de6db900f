package unnamed

/** The outcome of CustomModeSource.applyCustomMode. */
enum class CustomModeResult { SUCCESS, FAIL_GUEST_LIMIT, FAIL_CURRENT_MODE, FAIL }
