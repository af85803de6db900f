/*
 * Holds the favoriteContacts JSON array as a public list of FavoriteUser, which callers read and
 * write directly.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FavoriteContactsRepo {

    @SerializedName("favoriteContacts")
    public List<FavoriteUser> favoriteContacts;

}
