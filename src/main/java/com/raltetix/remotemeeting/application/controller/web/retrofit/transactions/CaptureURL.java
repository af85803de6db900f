/*
 * Maps four JSON keys, including the upper-case "URL", to fields. The constructor sets only the
 * URL and leaves the other three null.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

public class CaptureURL {

    @SerializedName("contentType")
    String contentType;

    @SerializedName("fileName")
    String fileName;

    @SerializedName("id")
    String id;

    @SerializedName("URL")
    String URL;

    public CaptureURL(String url) {
        URL = url;
    }

}
