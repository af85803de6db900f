/*
 * Mutable wrapper holding one DocumentShareElements value in its documentShareUpload property.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data

class DocumentShareUpload (var documentShareUpload : DocumentShareElements)
