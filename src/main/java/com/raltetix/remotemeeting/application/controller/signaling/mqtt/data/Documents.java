package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

/**
 * One shared document: its converted pages lie under resultDirPath.
 */
public class Documents {
    private String fileId;
    private String fileName;
    private String fileType;
    private String resultDirPath;
    private int totalPageCount;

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
}
