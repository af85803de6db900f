/*
 * Holds the conference payload read through Gson. It covers channel colour, image and name,
 * capture URLs, documents, layout, an MqttAuthentication object and bitrates, plus nested
 * endpoint, conference, hosts and reservation date objects. The annotated fields are bound to
 * their JSON keys, while the last five fields have no annotation, so Gson matches them by field
 * name. Every member is read-only from outside. freeUserNoLimit is the only value converted on
 * read.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.google.gson.annotations.SerializedName;
import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents;
import com.raltetix.remotemeeting.application.controller.web.transactions.Hosts;

import java.util.List;

import unnamed.AppUtils;
import androidx.annotation.Nullable;

public class ConferenceRCDRepo {

    @SerializedName("capturURLs")
    private List<CaptureURL> capturURLs;

    @SerializedName("channelColor")
    private String channelColor;

    @SerializedName("channelImageURL")
    private String channelImageURL;

    @SerializedName("channelName")
    private String channelName;

    @SerializedName("conferenceOption")
    private ConferenceOptionRepo conferenceOption;

    @SerializedName("documents")
    private List<Documents> documents;

    @SerializedName("layoutID")
    @Nullable
    private String layoutID;

    /**
     * The file size limit and both bitrates stay as strings and are returned unparsed.
     */
    @SerializedName("maxDocumentFileSize")
    String maxDocumentFileSize;

    @SerializedName("mqttAuthentication")
    private MqttAuthentication mqttAuthentication;

    @SerializedName("screenShareConferenceBitrate")
    String screenShareConferenceBitrate;

    @SerializedName("videoConferenceBitrate")
    String videoConferenceBitrate;

    private Endpoint endpoint;
    private ConferenceDataRepo conference;
    private String freeUserNoLimit;
    private Hosts hosts;
    private ReservationDate reservationDate;

    /**
     * Lists are returned as held, without copying, so an absent key gives null rather than an
     * empty list.
     */
    public List<CaptureURL> getCapturURLs() {
        return capturURLs;
    }

    public String getChannelColor() {
        return channelColor;
    }

    public String getChannelImageURL() {
        return channelImageURL;
    }

    public String getChannelName() {
        return channelName;
    }

    public ConferenceDataRepo getConference() {
        return conference;
    }

    public ConferenceOptionRepo getConferenceOption() {
        return conferenceOption;
    }

    public List<Documents> getDocuments() {
        return documents;
    }

    public Endpoint getEndpoint() {
        return endpoint;
    }

    public Hosts getHosts() {
        return hosts;
    }

    @Nullable
    public String getLayoutID() {
        return layoutID;
    }

    public String getMaxDocumentFileSize() {
        return maxDocumentFileSize;
    }

    public MqttAuthentication getMqttAuthentication() {
        return mqttAuthentication;
    }

    public ReservationDate getReservationDate() {
        return reservationDate;
    }

    public String getScreenShareConferenceBitrate() {
        return screenShareConferenceBitrate;
    }

    public String getVideoConferenceBitrate() {
        return videoConferenceBitrate;
    }

    /**
     * A missing key leaves the field null, and that null is handed to parseBooleanOrDefault
     * together with the false default.
     */
    public boolean isFreeUserNoLimit() {
        return AppUtils.parseBooleanOrDefault(this.freeUserNoLimit, false);
    }
}
