/*
 * Holds a message type and three panel states kept as strings, and exposes each state in two ways:
 * as a boolean through AppUtils.parseBooleanOrDefault with a default of false, and as a presence
 * check. An absent value and an explicit false both make the boolean getters return false, so
 * callers use the isValide checks to tell the two cases apart.
 */
package com.raltetix.remotemeeting.application.controller.signaling.mqtt.data;

import unnamed.AppUtils;

public class LiveMeetingMessageData {
    String messageType;
    String minutesOpen;
    String timelineOpen;
    String replayLayerOpen;


    public LiveMeetingMessageData() {
    }

    public String getMessageType() {
        return messageType;
    }

    public boolean isMinutesOpen() {
        return AppUtils.parseBooleanOrDefault(minutesOpen, false);
    }

    public boolean isReplayLayerOpen() {
        return AppUtils.parseBooleanOrDefault(replayLayerOpen, false);
    }

    public boolean isTimelineOpen() {
        return AppUtils.parseBooleanOrDefault(timelineOpen, false);
    }

    /**
     * True only for a non-null, non-empty string; the content is not inspected, so any non-empty
     * text counts as present.
     */
    public boolean isValideMinuteOpen() {
        if (minutesOpen == null) {
            return false;
        }
        if (minutesOpen.isEmpty()) return false;
        return true;
    }

    public boolean isValideTimeLineOpen() {
        if (timelineOpen == null) {
            return false;
        }
        if (timelineOpen.isEmpty()) return false;
        return true;

    }

    public boolean isValideReplayLayerOpen() {
        if (replayLayerOpen == null) {
            return false;
        }
        if (replayLayerOpen.isEmpty()) return false;
        return true;
    }
}
