package com.raltetix.remotemeeting.application.controller.web.transactions;

/** One default background image offered by the server. */
public class UserDefaultBackground {
    private String url;

    public String getUrl() {
        return url;
    }
}
