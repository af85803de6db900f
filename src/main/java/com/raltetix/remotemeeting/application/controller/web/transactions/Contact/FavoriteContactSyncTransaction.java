/*
 * Holds one FavoriteContactData field with no constructor or accessors.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

public class FavoriteContactSyncTransaction {

    private FavoriteContactData contacts;
}
