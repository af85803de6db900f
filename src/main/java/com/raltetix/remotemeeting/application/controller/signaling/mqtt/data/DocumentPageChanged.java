/*
 * Wraps one DocumentPageChangedElements set only by the constructor. The getter's name differs
 * from the field name documentPageChanged.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DocumentPageChanged {
    private DocumentPageChangedElements documentPageChanged;

    public DocumentPageChanged(DocumentPageChangedElements documentPageChanged) {
        this.documentPageChanged = documentPageChanged;
    }

    public DocumentPageChangedElements getDocumentPageChangedElements() {
        return documentPageChanged;
    }
}
