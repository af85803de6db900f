package com.raltetix.remotemeeting.application.controller.web.transactions;

/**
 * The media server of a conference. The conference hosts give its address as a ServerInfo; the
 * media-channel request names it by domain and port.
 */
public class MediaServer extends ServerInfo {
    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
