/*
 * Holds capture URLs as plain strings; getConference returns the list given to the constructor,
 * not a copy.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.imageUploadRequest;

import java.util.List;

public class ImageUploadDataRes {

    private List<String> captureURLs;

    public ImageUploadDataRes(List<String> captureURLs) {
        this.captureURLs = captureURLs;
    }

    public List<String> getConference() {
        return captureURLs;
    }

}
