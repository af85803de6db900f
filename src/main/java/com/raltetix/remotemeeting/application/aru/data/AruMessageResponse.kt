package com.raltetix.remotemeeting.application.aru.data

/**
 * The endpoint's reply to a request of a remote-assist unit (ARU), sent to that unit as given.
 */
data class AruMessageResponse(val aruMessageResponse: AruMessageResult)

data class AruMessageResult(val endpointID: String?, val requestType: String?, val result: String?)
