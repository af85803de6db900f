/*
 * Outer envelope for a login request, holding the user wrapper under RCD with a getter and a
 * setter that replaces it.
 */
package com.raltetix.remotemeeting.application.controller.web.transactions.loginConference;

public class LoginConferenceRCDRequest {
	private LogingConferenceRCDData RCD;
	
	public LoginConferenceRCDRequest(LogingConferenceRCDData rcd) {
		this.RCD = rcd;
	}

	public LogingConferenceRCDData getRCD() {
		return this.RCD;
	}

	public void setRCD(LogingConferenceRCDData rcd) {
		this.RCD = rcd;
	}

}
