/*
 * Wraps an endpoint ID and a language under the translateRequest key.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class TranslateRequest(val translateRequest: TranslateRequestData)

data class TranslateRequestData(val endpointID: String, val language: String)
