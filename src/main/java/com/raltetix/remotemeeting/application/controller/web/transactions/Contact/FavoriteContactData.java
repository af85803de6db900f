/*
 * Extends ContactData with a list of strings for favorite contacts, read and replaced through
 * getFavoriteContacts and setFavoriteContacts.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

import java.util.ArrayList;

public class FavoriteContactData extends ContactData{

    /**
     * No constructor sets it, so it starts null; the setter stores the caller's own list.
     */
    private ArrayList<String> contacts;

    public ArrayList<String> getFavoriteContacts() {
        return contacts;
    }

    public void setFavoriteContacts(ArrayList<String> contacts) {
        this.contacts = contacts;
    }
}
