/*
 * Holds an authorization key, license status, UTC expiry and target in public fields.
 */
package com.raltetix.remotemeeting.application.controller.web.retrofit.transactions;

public class RmAuthorization {

    public String authorizationKey;

    public String licenseStatus;

    public long expiryDateUTC;

    public String authorizedFor;

}
