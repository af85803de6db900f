/*
 * Decides whether a title change may go ahead and reports every outcome through the callback. The
 * updater is called only when neither the admin nor the guest limit applies.
 */
package unnamed

class RetitleManager(
    private val isSelfGuest: Boolean,
    private val requestor: TitleUpdater,
    private val callback: Callback
) : ControlInvoker {


    suspend fun requestRetitle(isOtherAdmin: Boolean, newTitle: String) {
        // If both isOtherAdmin and isSelfGuest hold, ADMIN_LIMIT is reported because that branch
        // is checked first.
        when {
            isOtherAdmin -> callback.onRetitleRequestResult(false, LimitType.ADMIN_LIMIT)
            isSelfGuest -> callback.onRetitleRequestResult(false, LimitType.GUEST_LIMIT)
            else -> {
                val result = requestor.updateTitle(newTitle)
                // The limit type stays null here because no limit blocked the request.
                callback.onRetitleRequestResult(result)
            }
        }
    }

    private fun cancelRetitle() {
        callback.onCancel()
    }

    fun showOriginalTitle(origTitle: String) {
        callback.onOriginalTitle(origTitle)
    }

    /**
     * Disposing only reports a cancel to the callback.
     */
    override fun dispose() {
        cancelRetitle()
    }

    enum class LimitType {
        ADMIN_LIMIT,
        GUEST_LIMIT
    }


    interface Callback {
        fun onOriginalTitle(title: String)
        fun onCancel()
        fun onRetitleRequestResult(result: Boolean, type: LimitType? = null)
    }
}
