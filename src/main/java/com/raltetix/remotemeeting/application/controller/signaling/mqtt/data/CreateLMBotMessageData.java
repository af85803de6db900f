/*
 * Conference ID and language, fixed at construction, with no accessors.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class CreateLMBotMessageData {
    String conferenceID;
    String language;

    public CreateLMBotMessageData(String conferenceID, String language) {
        this.conferenceID = conferenceID;
        this.language = language;
    }

}
