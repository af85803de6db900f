/*
 * Holds one timeline entry: whose message it is (kind), what happened (type), a name, text
 * content, an optional link and a timestamp in milliseconds. Callers either let the constructor
 * stamp the current time or pass a stored timestamp. Values are set only by the constructors and
 * read back through getters, and isImage and isLinkUrl test the event type.
 */
package com.raltetix.remotemeeting.application.ui.timeline;

import java.util.Date;

public class TimelineMessage {
    private EventType type;
    public static final String TYPE_CHAT = "chat";
    public static final String TYPE_SCREEN_CAPTURE = "screenCapture";
    private String name;
    private String content;
    private String link;
    /**
     * Milliseconds since the Unix epoch, the unit Date.getTime() returns in the first constructor.
     */
    private long timestamp;

    public MessageKind getKind() {
        return kind;
    }

    private MessageKind kind;

    public String getContent() {
        return content;
    }

    public enum EventType {
        CHAT,
        IMAGE,
        JOIN,
        LEAVE,
        VIDEOSTART,
        VIDEOEND,
        MICMUTE,
        MICUNMUTE,
        SCREENSHARESTART,
        SCREENSHAREEND,
        DOCSHARESTART,
        DOCSHAREEND,
        LOCK,
        UNLOCK,
        RECORDINGSTART,
        RECORDINGSTOP,
        LINKURL,
        VOICE_ADMIN_GAIN,
        GROUP_MIC_ON,
        GROUP_MIC_OFF,
        DOCSHAREDELETED,
        PIP_MODE_MAIN_ACTIVE_CHANGED,
        PIP_MODE_TILE_CHANGED,
        PIP_MODE_FOCUS_CHANGED,
        PIP_MODE_CUSTOM_CHANGED,
        PIP_MODE_MAIN_ACTIVE_CHANGED_USER,
        PIP_MODE_TILE_CHANGED_USER,
        PIP_MODE_FOCUS_CHANGED_USER,
        PIP_MODE_CUSTOM_CHANGED_USER,
        ADMIN_PIN_SET,
        PASSWORD_CHANGED,
        BLOCK_ACCESS,
        GROUP_CAMERA_ON,
        GROUP_CAMERA_OFF,
        PINS_CHANGED,
        ADMIN_CONTROL_MIC_ON,
        ADMIN_CONTROL_MIC_OFF,
        ADMIN_CONTROL_CAMERA_ON,
        ADMIN_CONTROL_CAMERA_OFF,
        DOCUMENT_UPLOAD,
        DISPLAY_NAME_CHANGED,
        TITLE_CHANGED,
        RECEIVE_WHISPER
    }

    public TimelineMessage(MessageKind kind, EventType type, String name, String content, String link) {
        this.kind = kind;
        this.type = type;
        this.name = name;
        this.content = content;
        this.link = link;

        // Stamps the creation time, so entries built this way carry the moment they were
        // constructed rather than when the event itself occurred.
        Date date = new Date();
        this.timestamp = date.getTime();
    }
    /**
     * Used when the time is already known; the Long is unboxed into the primitive field, so
     * passing null throws NullPointerException.
     */
    public TimelineMessage(MessageKind kind, EventType type, String name, String content, String link, Long timestamp) {
        this.kind = kind;
        this.type = type;
        this.name = name;
        this.content = content;
        this.link = link;
        this.timestamp = timestamp;
    }

    public EventType getType() {
        return this.type;
    }

    public String getLink() {
        return this.link;
    }

    public String getName() {
        return this.name;
    }

    public long getTimestamp () {
        return this.timestamp;
    }

    /**
     * isImage and isLinkUrl compare the same single type field, so at most one of them is true,
     * and a null type makes both false.
     */
    public boolean isImage() {
        return type == EventType.IMAGE;
    }

    public boolean isLinkUrl() {
        return type == EventType.LINKURL;
    }

    /**
     * Says whose message this is rather than what event it records; the constructors accept any
     * kind with any EventType.
     */
    public enum MessageKind {

        UserMessage,
        OtherMessage,
        StatusMessage
    }
}
