/*
 * Exposes a RecentContactSyncTransactionData through a getter; no constructor or setter assigns it
 * here.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

public class RecentContactSyncTransaction {

    private RecentContactSyncTransactionData recentContacts;

    public RecentContactSyncTransactionData getRecentContacts() {
        return recentContacts;
    }
}
