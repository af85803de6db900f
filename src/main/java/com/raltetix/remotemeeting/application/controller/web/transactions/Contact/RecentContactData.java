/*
 * Holds recent contacts as a list of strings, exposed through getRecentContacts and
 * setRecentContacts without copying.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

import java.util.ArrayList;

public class RecentContactData {

    private ArrayList<String> contacts;

    public ArrayList<String> getRecentContacts() {
        return contacts;
    }

    public void setRecentContacts(ArrayList<String> contacts) {
        this.contacts = contacts;
    }
}
