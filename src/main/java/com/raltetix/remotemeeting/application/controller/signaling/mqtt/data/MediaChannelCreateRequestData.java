/*
 * Builds a channel-creation payload from flat arguments. The conference, owner and user IDs,
 * bitrates and codecs are stored as given, while server details are grouped into new
 * ControlServer, MediaServer and ApiServer objects. The API server gets no port argument; its port
 * is derived from its protocol string. There are no getters, so the private fields can be read
 * only by reflection.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import com.raltetix.remotemeeting.application.controller.web.transactions.ApiServer;
import com.raltetix.remotemeeting.application.controller.web.transactions.ControlServer;
import com.raltetix.remotemeeting.application.controller.web.transactions.MediaServer;

public class MediaChannelCreateRequestData {

    private String conferenceID;
    private String userID;
    private ControlServer controlServer;
    private MediaServer mediaServer;
    private ApiServer apiServer;
    private int videoBitrate;
    private int screenBitrate;
    private String videoCodecForConference;
    private String videoCodecForScreenShare;
    private String ownerID;

    /**
     * Compared with equals, so the match is exact and case-sensitive.
     */
    final String HTTPS_STRING = "https";
    public static final String API_DEFAULT_HTTPS_PORT = "443";
    public static final String API_DEFAULT_HTTP_PORT = "80";

    /**
     * Arguments are positional: ownerID comes before userID, the media server takes no protocol,
     * and the API server takes only a domain and a protocol.
     */
    public MediaChannelCreateRequestData(String conferenceID, String ownerID, String userID, String controlServerDomain, int controlServerPort, String controlServerProtocol, String mediaServerDomain, int mediaServerPort, String apiServerDomain,String apiServerProtocol,int videoBitrate,int screenBitrate,String videoCodecForConference,String videoCodecForScreenShare) {
        this.controlServer = new ControlServer();
        this.controlServer.setDomain(controlServerDomain);
        this.controlServer.setPort(controlServerPort);
        this.controlServer.setProtocol(controlServerProtocol);

        this.mediaServer = new MediaServer();
        this.mediaServer.setDomain(mediaServerDomain);
        this.mediaServer.setPort(mediaServerPort);

        this.apiServer = new ApiServer();

        this.apiServer.setDomain(apiServerDomain);
        this.apiServer.setProtocol(apiServerProtocol);

        // "https" yields "443" and any other value, such as "http", yields "80"; the port is a
        // String here, while the other servers take int ports. A null apiServerProtocol throws
        // NullPointerException at this point, before any ID is stored.
        this.apiServer.setPort(apiServerProtocol.equals(HTTPS_STRING)? API_DEFAULT_HTTPS_PORT : API_DEFAULT_HTTP_PORT);

        this.conferenceID= conferenceID;
        this.ownerID = ownerID;
        this.userID = userID;
        this.videoBitrate= videoBitrate;
        this.screenBitrate = screenBitrate;
        this.videoCodecForConference = videoCodecForConference;
        this.videoCodecForScreenShare = videoCodecForScreenShare;

    }

}
