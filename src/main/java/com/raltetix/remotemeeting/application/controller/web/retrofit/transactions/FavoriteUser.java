package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

/** A favourite contact of the user. */
public class FavoriteUser {
    public String userID;
    public String name;
    public String email;
}
