/*
 * Pairs RecentContactData with a date string, with no accessors declared.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

public class RecentContactSyncTransactionData {

    private RecentContactData contacts;
    private String date;
}
