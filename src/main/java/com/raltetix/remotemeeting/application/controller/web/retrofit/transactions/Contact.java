/*
 * Adds department, job title and user ID to ContactBase's display name, email and profile image
 * URL. Each field is bound to its JSON key and has a getter only.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

public class Contact extends ContactBase {
    @SerializedName("department")
    String department;

    @SerializedName("jobTitle")
    String jobTitle;

    @SerializedName("userID")
    String userID;

    public Contact() {}

    public String getDepartment() {
        return department;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public String getUserID() {
        return userID;
    }
}
