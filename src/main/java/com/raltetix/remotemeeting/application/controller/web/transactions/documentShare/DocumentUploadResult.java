/*
 * Describes an uploaded document by directory, file name, file id and content type, with Gson
 * SerializedName tags fixing the JSON keys. The constructor sets all four, and the getters only
 * read them.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.documentShare;

import com.google.gson.annotations.SerializedName;

public class DocumentUploadResult {
    /**
     * Each annotation pins its JSON key, so renaming the Java fields does not change the
     * serialized names.
     */
    @SerializedName("uploadDir")
    private String uploadDir;

    @SerializedName("fileName")
    private String fileName;

    @SerializedName("fileId")
    private String fileId;

    @SerializedName("contentType")
    private String contentType;

    public DocumentUploadResult(String uploadDir, String fileName, String fileId, String contentType) {
        this.uploadDir = uploadDir;
        this.fileName = fileName;
        this.fileId = fileId;
        this.contentType = contentType;
    }

    public String getContentType() {
        return contentType;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUploadDir() {
        return uploadDir;
    }

}
