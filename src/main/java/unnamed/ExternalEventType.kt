package unnamed

/**
 * Where an external event came from: a deep link (access code, reservation or open API) or a
 * push message (invitation or reservation reminder).
 */
enum class ExternalEventType {
    URL_ACCESS_CODE,
    URL_RESERVATION_CODE,
    OPEN_API_CREATE,
    OPEN_API_JOIN,
    PUSH_ACCESS_CODE,
    PUSH_RESERVATION
}
