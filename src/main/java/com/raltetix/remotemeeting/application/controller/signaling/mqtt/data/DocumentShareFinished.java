/*
 * Wraps one DocumentShareFinishedElements in the package-private field documentShareFinished. It
 * is set by the constructor and can be replaced by the setter.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DocumentShareFinished {
	DocumentShareFinishedElements documentShareFinished;

	public DocumentShareFinished(DocumentShareFinishedElements documentShareFinished) {
		this.documentShareFinished = documentShareFinished;
	}

	public DocumentShareFinishedElements getDocumentShareFinishedElements() {
		return documentShareFinished;
	}

	public void setDocumentShareFinishedElements(DocumentShareFinishedElements documentShareFinished) {
		this.documentShareFinished = documentShareFinished;
	}
}
