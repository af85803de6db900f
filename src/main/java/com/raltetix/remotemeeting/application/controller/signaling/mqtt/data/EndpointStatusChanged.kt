/*
 * Wraps an endpoint's status text under the endpointStatusChanged key; both fields may be null.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class EndpointStatusChanged(val endpointStatusChanged: EndpointStatusChangedData)

data class EndpointStatusChangedData(val endpointID: String?, val status: String?)
