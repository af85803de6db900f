/*
 * Holds a list of ImageUrlReqData capture URLs; getConference returns the same list that was
 * passed to the constructor.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.imageUploadRequest;

import java.util.List;

public class ImageUploadData {

    private List<ImageUrlReqData> captureURLs;

    public ImageUploadData(List<ImageUrlReqData> captureURLs) {
        this.captureURLs = captureURLs;
    }

    public List<ImageUrlReqData> getConference() {
        return captureURLs;
    }

}
