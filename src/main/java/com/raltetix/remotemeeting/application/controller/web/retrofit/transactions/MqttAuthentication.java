/*
 * Gson-mapped holder for MQTT credentials read from the JSON keys username and password; it
 * exposes getters only, with no setters in this class.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

public class MqttAuthentication {

    @SerializedName("username")
    String username;

    @SerializedName("password")
    String password;

    /**
     * MQTT 인증 문자열
     *
     * @return
     */
    public String getPassword() {
        return password;
    }

    /**
     * MQTT 인증 문자열
     *
     * @return
     */
    public String getUsername() {
        return username;
    }
}
