/*
 * An ApiCallResult variant that carries the response header of an update request.
 */
package unnamed

import com.raltetix.remotemeeting.application.controller.web.transactions.versionUpdate.ResponseHeader

data class OnUpdateRequest(val header: ResponseHeader) : ApiCallResult()
