/*
 * Holds one attendee with read-only fields, built by one of three constructors: empty, e-mail
 * only, or e-mail with organization, name and the read-only text. No constructor sets profileURL,
 * so it stays null after each of them.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.reservation;

/** One attendee of a reservation: the e-mail is the key; the rest is shown in lists. */
public class ReservationMember {
    private String email;
    private String organization;
    private String name;
    /**
     * Text, not a boolean, so its value is whatever string was given.
     */
    private String readOnly;
    private String profileURL;

    public ReservationMember() {
    }

    public ReservationMember(String email) {
        this.email = email;
    }

    public ReservationMember(String email, String organization, String name, String readOnly) {
        this.email = email;
        this.organization = organization;
        this.name = name;
        this.readOnly = readOnly;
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

    public String getReadOnly() {
        return readOnly;
    }

    public String getProfileURL() {
        return profileURL;
    }
}
