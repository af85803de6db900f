/*
 * Wraps, under the documentPreviewEnable key, whether document preview is on for one endpoint.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

data class DocumentPreviewEnable(val documentPreviewEnable: DocumentPreviewEnableData)

data class DocumentPreviewEnableData(val endpointID: String, val previewEnable: Boolean)
