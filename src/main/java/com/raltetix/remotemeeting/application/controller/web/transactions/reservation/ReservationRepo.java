/*
 * Holds a reservation as a mutable object used both to save one and to read one back. Each field
 * but accessCode has a getter and a setter that store values unchecked; accessCode has only a
 * getter, so no method here writes it.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

import java.util.List;

/**
 * A reservation as it is saved and read back: dates are "yyyyMMdd HHmm" in the given time zone.
 */
public class ReservationRepo {
    private String reservationID;
    private String reservationDateID;
    private String title;
    private String description;
    /**
     * Names the zone in which startDate and endDate are read, so the same text means another
     * instant in another zone: 0900 in a zone two hours ahead of UTC is 0700 UTC.
     */
    private String timezone;
    /**
     * Kept as text, not a time; two such strings in the same zone sort correctly as text because
     * the format runs from year to minute in fixed widths.
     */
    private String startDate;
    private String endDate;
    private String reservationRepeatType;
    private String repeatEndDate;
    /**
     * Null unless set; the getter returns the stored list itself, so changes through it change
     * this reservation.
     */
    private List<ReservationMember> reservationMembers;
    /**
     * A Boolean, not a boolean, so an unset value stays null and is told apart from false, unlike
     * the primitive flag of ConferenceLockRepo.
     */
    private Boolean conferenceAutoLock;
    private String conferencePassword;
    /**
     * Has a getter but no setter, so it stays null unless it is filled some other way.
     */
    private String accessCode;

    public String getReservationID() {
        return reservationID;
    }

    public void setReservationID(String reservationID) {
        this.reservationID = reservationID;
    }

    public String getReservationDateID() {
        return reservationDateID;
    }

    public void setReservationDateID(String reservationDateID) {
        this.reservationDateID = reservationDateID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getReservationRepeatType() {
        return reservationRepeatType;
    }

    public void setReservationRepeatType(String reservationRepeatType) {
        this.reservationRepeatType = reservationRepeatType;
    }

    public String getRepeatEndDate() {
        return repeatEndDate;
    }

    public void setRepeatEndDate(String repeatEndDate) {
        this.repeatEndDate = repeatEndDate;
    }

    public List<ReservationMember> getReservationMembers() {
        return reservationMembers;
    }

    public void setReservationMembers(List<ReservationMember> reservationMembers) {
        this.reservationMembers = reservationMembers;
    }

    public Boolean getConferenceAutoLock() {
        return conferenceAutoLock;
    }

    public void setConferenceAutoLock(Boolean conferenceAutoLock) {
        this.conferenceAutoLock = conferenceAutoLock;
    }

    public String getConferencePassword() {
        return conferencePassword;
    }

    public void setConferencePassword(String conferencePassword) {
        this.conferencePassword = conferencePassword;
    }

    public String getAccessCode() {
        return accessCode;
    }
}
