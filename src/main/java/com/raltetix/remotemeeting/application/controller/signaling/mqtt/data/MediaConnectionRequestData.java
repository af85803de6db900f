/*
 * Holds six private strings that describe a media connection: session type, endpoint, user,
 * conference, video codec and resolution.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaConnectionRequestData {

    private String sessionType;
    private String endpointID;
    private String userID;
    private String conferenceID;
    private String videoCodecType;
    private String videoResolution;


    /**
     * All six parameters are strings, so swapped arguments still compile; the order is session
     * type, endpoint, user, conference, codec, resolution.
     */
    public MediaConnectionRequestData(String sessionType, String endpointID, String userID,String conferenceID,String videoCodecType,String videoResolution) {
        this.sessionType = sessionType;
        this.conferenceID = conferenceID;
        this.endpointID = endpointID;
        this.videoCodecType = videoCodecType;
        this.userID = userID;
        this.videoResolution = videoResolution;
    }
}
