package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

/** An attendee of a reservation. isReadOnly is "true" or "false". */
public class ReservationMember {
    String email;
    String organization;
    String name;
    String isReadOnly;
    String profileURL;

    public ReservationMember(String email) {
        this.email = email;
    }

    public ReservationMember(String email, String organization, String name, String isReadOnly) {
        this.email = email;
        this.organization = organization;
        this.name = name;
        this.isReadOnly = isReadOnly;
    }

    public String getEmail() {
        return email;
    }

    public String getOrganization() {
        return organization;
    }

    public String getName() {
        return name;
    }

    public String getIsReadOnly() {
        return isReadOnly;
    }

    public String getProfileURL() {
        return profileURL;
    }
}
