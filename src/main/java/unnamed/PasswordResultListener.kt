package unnamed

/**
 * Receives whether the password typed for a locked meeting was accepted.
 */
interface PasswordResultListener {
    fun onResult(isValid: Boolean)
}
