/*
 * Pairs the contact list of UserData with a date string, both replaceable through setters;
 * getContacts hands out the stored list itself, not a copy.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

import com.raltetix.remotemeeting.application.controller.web.transactions.Channel.UserData;

import java.util.ArrayList;

/**
 * 로그인 성공 시 서버로 부터 받은 contact 관련 설정 데이터.
 */
public class LoginUserContactData {

    private ArrayList<UserData> contacts;
    /**
     * Kept as a plain string; no parsing or format check happens here.
     */
    private String date;

    public ArrayList<UserData> getContacts() {
        return contacts;
    }

    public String getDate() {
        return date;
    }

    public void setContacts(ArrayList<UserData> contacts) {
        this.contacts = contacts;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
