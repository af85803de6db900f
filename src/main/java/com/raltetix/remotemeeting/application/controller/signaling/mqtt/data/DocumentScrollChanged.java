/*
 * Wraps one DocumentScrollChangedElements set only by the constructor; there is no setter.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class DocumentScrollChanged {
    private DocumentScrollChangedElements documentScrollChanged;

    public DocumentScrollChanged(DocumentScrollChangedElements documentScrollChanged) {
        this.documentScrollChanged = documentScrollChanged;
    }

    public DocumentScrollChangedElements getDocumentScrollChangedElements() {
        return documentScrollChanged;
    }
}
