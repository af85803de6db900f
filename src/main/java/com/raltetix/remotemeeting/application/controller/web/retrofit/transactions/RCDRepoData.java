/*
 * Holds the state of one conference session: conference data and options, capture URLs, shared
 * documents, the endpoint list, and flags for being kicked, a host-forced close and a password
 * requirement. Each constructor sets the conference plus at most one form of the local endpoint,
 * either an Endpoint object or an ID string; all other fields start null until their setters run.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

import com.raltetix.remotemeeting.application.controller.signaling.mqtt.data.Documents;

import java.util.List;

public class RCDRepoData {
    ConferenceDataRepo conference;
    ConferenceOptionRepo conferenceOption;
    List<CaptureURL> captureURLs;
    List<Documents> documents;
    List<Endpoint> endpointList;
    /**
     * These flags are boxed Booleans, so they are null rather than false until set.
     */
    Boolean kicked;
    Boolean closeForcedByHost;
    Boolean isRequiredPassword;
    String endpointID;
    Endpoint endpoint;


    /**
     * Sets the endpoint object and leaves endpointID null.
     */
    public RCDRepoData(ConferenceDataRepo conference, Endpoint endpoint) {
        this.conference = conference;
        this.endpoint = endpoint;
    }

    /**
     * Sets only the ID string, so getEndpoint returns null for objects built this way.
     */
    public RCDRepoData(ConferenceDataRepo conference, String endpointID) {
        this.conference = conference;
        this.endpointID = endpointID;
    }

    public RCDRepoData(ConferenceDataRepo dataRepo) {
        this.conference = dataRepo;
    }

    public List<CaptureURL> getCaptureURLs() {
        return captureURLs;
    }

    public ConferenceDataRepo getConference() {
        return conference;
    }

    public ConferenceOptionRepo getConferenceOption() {
        return conferenceOption;
    }

    public Endpoint getEndPoint() {
        return endpoint;
    }

    /**
     * Reads the same field as getEndPoint; both spellings return endpoint.
     */
    public Endpoint getEndpoint() {
        return endpoint;
    }

    public List<Endpoint> getEndpointList() {
        return endpointList;
    }

    /**
     * Null counts as false: a missing value gives false, and only Boolean.TRUE gives true.
     */
    public boolean isRequiredPassword() {
        return Boolean.TRUE.equals(isRequiredPassword);
    }

    public void setCaptureURLs(List<CaptureURL> captureURLs) {
        this.captureURLs = captureURLs;
    }

    public void setCloseForcedByHost(Boolean closeForcedByHost) {
        this.closeForcedByHost = closeForcedByHost;
    }

    public void setConference(ConferenceDataRepo conferenceData) {
        this.conference = conferenceData;
    }

    public List<Documents> getDocuments() {
        return documents;
    }

    public void setDocuments(List<Documents> documents) {
        this.documents = documents;
    }

    /**
     * Replaces the endpoint object only; endpointID is left as it was.
     */
    public void setEndPoint(Endpoint endpoint) {
        this.endpoint = endpoint;
    }

    public void setKicked(Boolean kicked) {
        this.kicked = kicked;
    }


}
