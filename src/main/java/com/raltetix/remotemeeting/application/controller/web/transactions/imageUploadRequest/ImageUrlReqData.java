/*
 * Holds a single URL string, set by the constructor and replaceable through setURL but never read
 * here.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.imageUploadRequest;

public class ImageUrlReqData {

    private String URL;

    public ImageUrlReqData(String URL) {

        this.URL = URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
