/*
 * Wraps one ImageUploadData in the RCD field, which the constructor sets and getRCD and setRCD
 * read or replace.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.imageUploadRequest;

public class ImageUploadRCDRequest {

    private ImageUploadData RCD;

    public ImageUploadRCDRequest(ImageUploadData RCD) {
        this.RCD = RCD;
    }

    public ImageUploadData getRCD() {
        return RCD;
    }

    public void setRCD(ImageUploadData RCD) {
        this.RCD = RCD;
    }
}
