/*
 * Describes one server endpoint by IPv4 address, IPv6 address, port and protocol name, each mapped
 * through Gson annotations to the JSON key of the same name.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions;

import com.google.gson.annotations.SerializedName;

public class ServerInfo {
    @SerializedName("IPv4")
    private String IPv4;
    @SerializedName("IPv6")
    private String IPv6;
    /**
     * This is a primitive int, so an absent port reads as 0 rather than null, and callers cannot
     * tell a missing port from an explicit 0.
     */
    @SerializedName("port")
    private int port;
    @SerializedName("protocolName")
    private String protocolName;

    public String getIPv4() {
        return IPv4;
    }

    public String getIPv6() {
        return IPv6;
    }

    public int getPort() {
        return port;
    }

    public String getProtocolName() {
        return protocolName;
    }

    public void setIPv4(String ipv4) {
        IPv4 = ipv4;
    }

    public void setIPv6(String ipv6) {
        IPv6 = ipv6;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }
}
