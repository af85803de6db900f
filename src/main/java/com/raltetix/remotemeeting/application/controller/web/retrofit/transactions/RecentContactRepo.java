/*
 * Gson-mapped list of recent contacts together with a date string, each read from the JSON key of
 * the same name and exposed through getters only.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecentContactRepo {

    /**
     * 최근 접속자 정보 목록
     */
    @SerializedName("contacts")
    List<RecentContact> contacts;

    @SerializedName("date")
    String date;

    /**
     * 최근 접속자 정보 목록
     *
     * @return
     */
    public List<RecentContact> getContacts() {
        return contacts;
    }

    public String getDate() {
        return date;
    }

}
