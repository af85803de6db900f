/*
 * Holds a conference ID and a created flag, both public; the flag defaults to false when unset.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class MediaChannelCreateResponseData {
    public String conferenceID;
    public boolean isChannelCreated;

    public boolean getIsChannelCreated(){
        return isChannelCreated;
    }

}
