package unnamed;

import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader;

/**
 * What WebServiceManager reports for a call: the parsed returnData (onResult), a server error with its
 * code and message (onFailureMessage), an HTTP failure (onFailure), an update offered by the response
 * headers (onHeader), and the maintenance notice (onData: the whole header on box devices, else its
 * message). Each report names the request code of the call.
 */
public interface WebServiceListener {
    void onHeader(ResponseHeader header);

    void onData(Object data);

    void onFailure(int transactionId, int eventId);

    void onFailureMessage(int transactionId, int eventId, String message);

    void onResult(int transactionId, int eventId, Object data);
}
