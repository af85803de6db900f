/*
 * Holds a channel server's domain and port behind read-only getters, with no constructor or setter
 * assigning them.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.Contact;

public class ChannelServer {

    private String domain;
    private int port;

    public String getDomain() {
        return domain;
    }

    public int getPort() {
        return port;
    }

}
