package unnamed

/**
 * Why the password is changed: the first login (INIT) or an expired password (EXPIRE_TIME, which
 * also asks for the current one).
 */
enum class PasswordChangeType {
    INIT,
    EXPIRE_TIME
}
