/*
 * Carries one contact's id, name, department, job title, image URL, email and last-update time in
 * milliseconds; it declares no accessors, so this class itself never reads or writes them.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

public class ContactData {

    private String id;
    private String displayName;
    private String department;
    private String jobTitle;
    private String imageURL;
    private String email;
    private long lastUpdateTimeInMillis;
}
