package com.raltetix.remotemeeting.application.controller.web.transactions;

/** One of the default background images (GET user/backgroundImage/defaultList). */
public class UserDefaultBackground {
    String url;

    public String getUrl() {
        return url;
    }
}
