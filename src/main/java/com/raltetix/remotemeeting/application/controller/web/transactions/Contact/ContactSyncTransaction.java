/*
 * Wraps the ContactSyncTransactionData passed to the constructor and hands that same reference
 * back from getLoginData.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

public class ContactSyncTransaction {

    private ContactSyncTransactionData contacts;

    public ContactSyncTransaction(ContactSyncTransactionData contacts) {
        this.contacts = contacts;
    }

    public ContactSyncTransactionData getLoginData() {
        return contacts;
    }
}
