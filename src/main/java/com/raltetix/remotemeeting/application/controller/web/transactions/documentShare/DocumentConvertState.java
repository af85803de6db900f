/*
 * Holds a document conversion's total and originalEncryptCount, which Gson maps to JSON keys of
 * the same names through SerializedName.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.documentShare;

import com.google.gson.annotations.SerializedName;

public class DocumentConvertState {
    /**
     * Because of this annotation, renaming the Java field keeps the JSON key total.
     */
    @SerializedName("total")
    private int total;

    @SerializedName("originalEncryptCount")
    private int originalEncryptCount;

    public DocumentConvertState(int total, int originalEncryptCount) {
        this.total = total;
        this.originalEncryptCount = originalEncryptCount;
    }

    public int getOriginalEncryptCount() {
        return originalEncryptCount;
    }

    public int getTotal() {
        return total;
    }
}
