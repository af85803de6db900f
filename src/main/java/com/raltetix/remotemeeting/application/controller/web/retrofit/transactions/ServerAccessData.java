/*
 * Gson-mapped access credentials: a username, a password and an expiry timestamp, each read from
 * its same-named JSON key and exposed by a getter only.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

public class ServerAccessData {

    /**
     * As a primitive long, this stays 0 when the JSON has no expireTimestamp key.
     */
    @SerializedName("expireTimestamp")
    long expireTimestamp;

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    @SerializedName("password")
    String password;

    public String getPassword() {
        return password;
    }

    @SerializedName("username")
    String username;

    public String getUsername() {
        return username;
    }

}
