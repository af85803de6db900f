/*
 * Holds one shared document as a mutable object: each field has a plain getter and setter that
 * store and return the value as given, with no checks, so nulls and any page count pass through
 * unchanged.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

/**
 * One shared document: its converted pages lie under resultDirPath.
 */
public class Documents {
    /**
     * Identifies the document; the delete notices carry a fileId field of the same name for the
     * file they concern.
     */
    private String fileId;
    private String fileName;
    private String fileType;
    private String resultDirPath;
    /**
     * A primitive int, so a document whose page count was never set reads as 0 pages rather than
     * null.
     */
    private int totalPageCount;
    /** The whiteboard's guide text (shown on an empty whiteboard). */
    private String whiteBoardText;

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getResultDirPath() {
        return resultDirPath;
    }

    public void setResultDirPath(String resultDirPath) {
        this.resultDirPath = resultDirPath;
    }

    public int getTotalPageCount() {
        return totalPageCount;
    }

    public void setTotalPageCount(int totalPageCount) {
        this.totalPageCount = totalPageCount;
    }

    public String getWhiteBoardText() {
        return whiteBoardText;
    }

    public void setWhiteBoardText(String whiteBoardText) {
        this.whiteBoardText = whiteBoardText;
    }
}
