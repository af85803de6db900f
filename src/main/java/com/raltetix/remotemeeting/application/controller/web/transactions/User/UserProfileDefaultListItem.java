package com.raltetix.remotemeeting.application.controller.web.transactions.User;

import java.util.List;

/** One group ("A" to "D") of the default profile images, as paths on the web host. */
public class UserProfileDefaultListItem {
    String type;
    List<String> urls;

    public String getType() {
        return type;
    }

    public List<String> getUrls() {
        return urls;
    }
}
