/*
 * Generic holder for one conference's settings, where every field shares the single type parameter
 * T, so a ConferenceResData<String> keeps the access code, counts, flags and times alike as plain
 * T values. Getters and setters only store and return a field, with no parsing, validation or
 * defaulting, and any field not yet set reads as null.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.openCoferenceRespond;

public class ConferenceResData<T>
{
    /**
     * The type argument decides the stored form for every field; with String, nothing here checks
     * that an access code, a flag or a time has any particular format.
     */
    private T accessCode;
    private T alertTimeInMinutes;
    private T anonymousJoinAllowed;
    	/**
    	 * channelNumber, chargeStartTimeUTC and customerID follow the same pattern as the rest,
    	 * each read and written only through its own getter and setter.
    	 */
    	private T channelNumber;
	    private T chargeStartTimeUTC;
	    private T customerID;
    private T documentShareAllowed;
    /**
     * Expiry and start times are kept exactly as given; this class never compares them, so an
     * expiry earlier than the start is stored without complaint.
     */
    private T expiryTimeUTC;
    private T isLocked;
    private T licenseType;
    /**
     * The two count fields carry no bound here; with T = String a value such as "10" stays text,
     * and any limit must be applied after parsing.
     */
    private T maxObserverCount;
    private T maxUserCount;
    private T meetingNotesShareAllowed;
    private T recodingAllowed;
    private T recordingAllowed;
    private T screenCaptureAllowed;
    private T screenShareAllowed;
    private T startTimeUTC;
    private T subject;
    private T title;
    private T type;
    private T videoQuality;
    private T ID;

    public T getAccessCode() {
        return accessCode;
    }

    public T getAlertTimeInMinutes() {
        return alertTimeInMinutes;
    }

    public T getAnonymousJoinAllowed() {
        return anonymousJoinAllowed;
    }
 public T getChannelNumber()
    {
        return channelNumber;
    }

    public T getChargeStartTimeUTC()
    {
        return chargeStartTimeUTC;
    }
     public T getCustomerID()
    {
        return customerID;
    }
     public T getDocumentShareAllowed() {
        return documentShareAllowed;
    }

    public T getExpiryTimeUTC() {
        return expiryTimeUTC;
    }

    public T getID() {
        return ID;
    }

    public T getIsLocked() {
        return isLocked;
    }

    public T getMaxObserverCount() {
        return maxObserverCount;
    }

    public T getMaxUserCount() {
        return maxUserCount;
    }

    public T getMeetingNotesShareAllowed() {
        return meetingNotesShareAllowed;
    }

    public T getRecodingAllowed() {
        return recodingAllowed;
    }

    public T getRecordingAllowed() {
        return recordingAllowed;
    }

    public T getScreenCaptureAllowed() {
        return screenCaptureAllowed;
    }

    public T getScreenShareAllowed() {
        return screenShareAllowed;
    }

    public T getStartTimeUTC() {
        return startTimeUTC;
    }

    public T getSubject() {
        return subject;
    }

    public T getTitle() {
        return title;
    }

    public T getType() {
        return type;
    }

    public T getVideoQuality() {
        return videoQuality;
    }

    public void setAccessCode(T accessCode) {
        this.accessCode = accessCode;
    }

    public void setAnonymousJoinAllowed(T anonymousJoinAllowed) {
        this.anonymousJoinAllowed = anonymousJoinAllowed;
    }

      public void setChannelNumber(T channelNumber)
    {
        this.channelNumber = channelNumber;
    }

    public void setChargeStartTimeUTC(T chargeStartTimeUTC)
    {
        this.chargeStartTimeUTC = chargeStartTimeUTC;
    }

     public void setCustomerID(T customerID) {
        this.customerID = customerID;
    }

    public void setExpiryTimeUTC(T expiryTimeUTC) {
        this.expiryTimeUTC = expiryTimeUTC;
    }

    /**
     * The parameter iD differs from the field ID only in case, so the bare assignment writes the
     * field.
     */
    public void setID(T iD) {
        ID = iD;
    }

    public void setIsLocked(T isLocked) {
        this.isLocked = isLocked;
    }

    public void setMaxObserverCount(T maxObserverCount) {
        this.maxObserverCount = maxObserverCount;
    }

    public void setMaxUserCount(T maxUserCount) {
        this.maxUserCount = maxUserCount;
    }

    public void setRecodingAllowed(T recodingAllowed) {
        this.recodingAllowed = recodingAllowed;
    }

    public void setStartTimeUTC(T startTimeUTC) {
        this.startTimeUTC = startTimeUTC;
    }

    public void setSubject(T subject) {
        this.subject = subject;
    }

    public void setTitle(T title) {
        this.title = title;
    }

    public void setType(T type) {
        this.type = type;
    }



}
