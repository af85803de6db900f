/*
 * Envelope for one LiveMeetingMessageData; the no-argument constructor leaves the field null and
 * nothing here assigns it, so the getter returns null unless same-package code or reflection fills
 * it.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

public class LiveMeetingMessage {
    LiveMeetingMessageData liveMeetingMessage;

    public LiveMeetingMessage() {

    }

    public LiveMeetingMessageData getLiveMeetingMessage() {
        return liveMeetingMessage;
    }
}
