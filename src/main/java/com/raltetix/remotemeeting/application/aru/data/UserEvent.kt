package com.raltetix.remotemeeting.application.aru.data

/**
 * An input event that an endpoint reports to the control server, sent as given.
 */
data class UserEvent(val userEvent: UserEventData)

data class UserEventData(val endpointID: String?, val eventType: String?, val x: Int, val y: Int)
