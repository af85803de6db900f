/*
 * Wraps the DocumentShareElements of a share start under the field documentShareStarted. It can be
 * replaced through the setter.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DocumentShareStarted {
	private DocumentShareElements documentShareStarted;

	public DocumentShareStarted(DocumentShareElements documentShareStarted) {
		this.documentShareStarted = documentShareStarted;
	}

	public DocumentShareElements getDocumentShareStartedElements() {
		return documentShareStarted;
	}

	public void setDocumentShareStartedElements(DocumentShareElements documentShareStarted) {
		this.documentShareStarted = documentShareStarted;
	}
}
