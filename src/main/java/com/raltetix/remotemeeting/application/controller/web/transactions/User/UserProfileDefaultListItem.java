package com.raltetix.remotemeeting.application.controller.web.transactions.User;

import java.util.List;

/** One group ("A" to "D") of default profile images and their URLs. */
public class UserProfileDefaultListItem {
    private String type;
    private List<String> urls;

    public String getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }
}
