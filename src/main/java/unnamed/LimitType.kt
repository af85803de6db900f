package unnamed

/**
 * Declaration order fixes each constant's ordinal, so reordering changes any ordinal-based values.
 */
enum class LimitType {
    // 서버 제한
    SERVER_LIMIT,

    // 무료 모드 제한
    FREE_MODE_LIMIT,

    // 개수 제한
    COUNT_LIMIT
}
