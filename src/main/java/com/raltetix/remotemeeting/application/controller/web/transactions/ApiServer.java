package com.raltetix.remotemeeting.application.controller.web.transactions;

/**
 * The web API as the media-channel request names it; the port is text.
 */
public class ApiServer {
    private String domain;
    private String protocol;
    private String port;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
