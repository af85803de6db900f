/*
 * Holds the list of ContactData given to the constructor; getContacts returns that same list
 * reference, so changes made through either side are shared.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

import java.util.ArrayList;

public class ContactSyncTransactionData {

    private ArrayList<ContactData> contacts;

    public ContactSyncTransactionData(ArrayList<ContactData> contacts) {
        this.contacts = contacts;
    }

    public ArrayList<ContactData> getContacts() {
        return contacts;
    }
}
