/*
 * Describes a document share: the sharing endpoint, its documents, a server string and several
 * flags. The paging-button and preview flags are stored as the strings "show" or "hide" and turned
 * back into booleans by comparing with "show". The owner and preview-enable flags are nullable
 * Booleans.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import java.util.ArrayList;
import java.util.List;

public class DocumentShareElements {
    private String documentPagingBtn;
    private String documentPreview;
    private String documentServer;
    private  String endpointID;
    private List<Documents> documents;
    private Boolean documentOwner, previewEnable;

    /**
     * The documents list is kept as the same reference the caller passed. documentOwner starts
     * null, and the paging and preview strings stay null until their setters run.
     */
    public DocumentShareElements(String endpointID, List<Documents> documents) {
        new ArrayList<>();
        documentOwner = null;
        this.endpointID = endpointID;

        this.documents = documents;
    }

    /**
     * true stores "show" and false stores "hide"; setDocumentPreview below follows the same rule.
     */
    public void setDocumentPagingBtn(boolean documentPagingBtnBoolean) {
        if (documentPagingBtnBoolean) {
            documentPagingBtn = "show";
        } else {
            documentPagingBtn = "hide";
        }
    }

    public void setDocumentPreview(boolean documentPreviewBoolean) {
        if (documentPreviewBoolean) {
            documentPreview = "show";
        } else {
            documentPreview = "hide";
        }
    }

    /**
     * Returns true only for "show", so an unset (null) or "hide" value gives false.
     */
    public boolean getDocumentPagingBtnBoolean() {
        if ("show".equals(documentPagingBtn)) {
            return true;
        }

        return false;
    }

    public boolean getDocumentPreviewBoolean() {
        if ("show".equals(documentPreview)) {
            return true;
        }

        return false;
    }

    public List<Documents> getDocuments() {
        return documents;
    }

    public String getEndpointID() {
        return endpointID;
    }

    /**
     * Treats an unset value as enabled: null gives true, otherwise the stored value.
     */
    public Boolean getPreviewEnable() {
        if (previewEnable == null)
            return true;
        else
            return previewEnable;
    }

    public void setDocumentOwner(Boolean documentOwner) {
        this.documentOwner = documentOwner;
    }

    /**
     * The method name says "Documents" but it writes documentServer; getDocumentsServer reads the
     * same field.
     */
    public void setDocumentsServer(String documentServer) {
        this.documentServer = documentServer;
    }

    public void setEndpointID(String endpointID) {
        this.endpointID = endpointID;
    }

    public void setPreviewEnable(Boolean previewEnable) {
        this.previewEnable = previewEnable;
    }

    // The getters of the share start message's flags (its builder sets them as properties).
    public Boolean isPreviewEnable() {
        // Unlike getPreviewEnable, this returns the raw value, so it can be null.
        return previewEnable;
    }

    public Boolean isDocumentOwner() {
        return documentOwner;
    }

    public String getDocumentsServer() {
        return documentServer;
    }

    /**
     * This and isDocumentPagingBtn delegate to the boolean getters, so null there also reads as
     * false.
     */
    public boolean isDocumentPreview() {
        return getDocumentPreviewBoolean();
    }

    public boolean isDocumentPagingBtn() {
        return getDocumentPagingBtnBoolean();
    }
}
