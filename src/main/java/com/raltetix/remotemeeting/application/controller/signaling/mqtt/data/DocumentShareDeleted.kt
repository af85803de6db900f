package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

/**
 * The deleted, delete-ready and delete-failed notices carry the same body; only the key differs.
 */
data class DocumentShareDeleted(val documentShareDeleted: DocumentShareDeletedData)

data class DocumentShareDeleteReady(val documentShareDeleteReady: DocumentShareDeletedData)

data class DocumentShareDeleteFailed(val documentShareDeleteFailed: DocumentShareDeletedData)

data class DocumentShareDeletedData(val fileId: String?, val fileName: String?, val endpointID: String?)
