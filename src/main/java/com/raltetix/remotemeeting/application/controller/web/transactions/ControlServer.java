package com.raltetix.remotemeeting.application.controller.web.transactions;

/**
 * The control server of a conference, the MQTT broker the endpoints meet on. The media-channel
 * request names it by domain, port and protocol.
 */
public class ControlServer extends ServerInfo {
    private String domain;
    private String protocol;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }
}
