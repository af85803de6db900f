package unnamed

/**
 * Shows a short notice to the user at the given gravity (Gravity.TOP, 48, in the callers).
 */
interface NoticeMessenger {
    fun show(gravity: Int, message: String?)
}
