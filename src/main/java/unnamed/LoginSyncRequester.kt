package unnamed

import android.os.Handler
import android.os.Looper
import com.raltetix.remotemeeting.application.controller.web.transactions.Contact.LoginSyncTransactionData
import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader

/**
 * Fetches the signed-in member's login data again (the login sync, 1017) and hands its customer ID
 * to the listener on the main thread, or null when the request fails.
 */
class LoginSyncRequester {

    fun interface Listener {
        fun onResult(customerId: String?)
    }

    fun requestLoginSync(authString: String?, listener: Listener) {
        val main = Handler(Looper.getMainLooper())
        val deliver = { customerId: String? -> main.post { listener.onResult(customerId) }; Unit }
        WebServiceManager(object : WebServiceListener {
            override fun onResult(transactionId: Int, eventId: Int, data: Any?) =
                deliver((data as? LoginSyncTransactionData)?.customerID)

            override fun onFailure(transactionId: Int, eventId: Int) = deliver(null)

            override fun onFailureMessage(transactionId: Int, eventId: Int, message: String?) = deliver(null)

            override fun onHeader(header: ResponseHeader?) {}

            override fun onData(data: Any?) {}
        }).syncLoginContacts(authString)
    }
}
