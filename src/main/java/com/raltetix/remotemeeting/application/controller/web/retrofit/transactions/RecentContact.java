/*
 * Extends ContactBase with a profile image URL, mapped from the JSON key profileURL and read
 * through its getter.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

public class RecentContact extends ContactBase {

    /**
     * 사용자 프로파일 이미지 URL
     */
    @SerializedName("profileURL")
    String profileURL;


    public String getProfileURL() {
        return profileURL;
    }

}
